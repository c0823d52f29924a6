/*
 * Stand-in for the stats SDK's stat row: made with its default fields, written to the log on send.
 * Nothing is uploaded.
 */
package com.special.kinfoc;

public class BaseStatReport extends InfocTable {

    public BaseStatReport(String table) {
        super(table);
        fillDefaults();
    }

    /** Sets the row's default fields. */
    public void fillDefaults() {
    }

    /** Starts the row again from its defaults. */
    public void startSession() {
        reset();
        fillDefaults();
    }
}
