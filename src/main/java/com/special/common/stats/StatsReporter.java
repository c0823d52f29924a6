package com.special.common.stats;

import com.special.utils.DebugLog;

/** Page stats rows of the picture recovery screens, written to the log. */
public final class StatsReporter {

    public static void report(int action) {
        DebugLog.log("StatsReporter", String.valueOf(action));
    }
}
