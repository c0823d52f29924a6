/*
 * Stand-in for the stats SDK's report row with default fields: reset() empties it and sets the
 * defaults again; report() writes it to the log. Nothing is uploaded.
 */
package com.special.kinfoc;

public class BaseReport extends InfocTable {

    public BaseReport(String table) {
        super(table);
    }

    /** Sets the row's default fields. */
    public void reportDefaults() {
    }

    @Override
    public void reset() {
        super.reset();
        reportDefaults();
    }

    public void setByte(String key, byte value) {
        put(key, value);
    }

    public void setShort(String key, short value) {
        put(key, value);
    }

    public void setString(String key, String value) {
        put(key, value);
    }

    public void report() {
        send();
    }
}
