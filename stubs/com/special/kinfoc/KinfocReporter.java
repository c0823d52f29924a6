/*
 * Stand-in for the stats SDK's uploader: a row is written to the log; nothing is uploaded.
 */
package com.special.kinfoc;

import android.util.Log;

public class KinfocReporter {

    public static void report(String table, String row, boolean force) {
        Log.i("kinfoc", table + " " + row + (force ? " (now)" : ""));
    }
}
