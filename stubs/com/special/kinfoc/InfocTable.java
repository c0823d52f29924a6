/*
 * Stand-in for the stats SDK's table row: the row is built from the fields set and written to
 * the log on send; nothing is uploaded.
 */
package com.special.kinfoc;


import java.util.LinkedHashMap;
import java.util.Map;

public class InfocTable {

    private final String table;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public InfocTable(String table) {
        this.table = table;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public void putByte(String key, byte value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** Empties the row. */
    public void reset() {
        fields.clear();
    }

    public void send() {
        KinfocReporter.report(table, fields.toString(), false);
    }
}
