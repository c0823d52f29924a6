/*
 * Stand-in for the stats SDK's context-bound uploader: a row is written to the log; nothing is uploaded.
 */
package com.special.kinfoc;

import android.content.Context;

public class InfocReporter {

    public static void report(Context context, String row) {
        KinfocReporter.report("", row, false);
    }
}
