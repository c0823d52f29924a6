package com.special.news.records;

import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The records fetched last for each scenario, kept for this run of the app. */
public final class RecordStore {

    private static final Map<String, List<NewsRecord>> records = new HashMap<>();

    public static synchronized void saveRecords(ONewsScenario scenario, List<NewsRecord> list) {
        records.put(scenario.getFormattedId(), new ArrayList<>(list));
    }
}
