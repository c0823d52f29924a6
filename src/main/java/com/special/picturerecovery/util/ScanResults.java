package com.special.picturerecovery.util;

import com.special.picturerecovery.core.db.FileRecord;

import java.util.LinkedHashMap;
import java.util.Map;

/** The records of the files the last scan found, by path. */
public final class ScanResults {

    private static final ScanResults instance = new ScanResults();

    private final Map<String, FileRecord> results = new LinkedHashMap<>();

    public static ScanResults getInstance() {
        return instance;
    }

    public synchronized void put(FileRecord record) {
        results.put(record.path, record);
    }

    public synchronized void clear() {
        results.clear();
    }

    public synchronized Map<String, FileRecord> getResultMap() {
        return new LinkedHashMap<>(results);
    }
}
