package com.special.news.feed;

import com.special.news.model.NewsCacheRecord;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

/** What a feed request loaded: its records, the cache record of the batch and the time it took. */
public class NewsItem {

    private final List<NewsRecord> records = new ArrayList<>();
    private ONewsScenario scenario;
    private NewsCacheRecord record;
    private long elapsed;
    /** The batch replaces what the source had: the cached rows go. */
    public boolean empty;

    public List<NewsRecord> getRecords() {
        return records;
    }

    public void addRecords(List<NewsRecord> list) {
        if (list != null) {
            records.addAll(list);
        }
    }

    public void setItems(List<NewsRecord> list) {
        records.clear();
        addRecords(list);
    }

    public int getCount() {
        return records.size();
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public NewsCacheRecord getRecord() {
        return record;
    }

    public void setRecord(NewsCacheRecord record) {
        this.record = record;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }
}
