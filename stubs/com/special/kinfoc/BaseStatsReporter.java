/*
 * Stand-in for the stats SDK's reporter row: its subclass sets the defaults (fillDefaults) and
 * opens the row (initReport); send writes it to the log. Nothing is uploaded.
 */
package com.special.kinfoc;

public abstract class BaseStatsReporter extends InfocTable {

    public BaseStatsReporter(String table) {
        super(table);
    }

    public abstract void fillDefaults();

    /** Opens the row: nothing more is needed before fields are set. */
    public void initReport() {
    }
}
