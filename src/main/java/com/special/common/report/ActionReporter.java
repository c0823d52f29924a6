package com.special.common.report;

/** Reward-ad action rows, written to the log. */
public final class ActionReporter {

    public static void report(byte action, byte adType) {
        EventLogger.write("ActionReporter", action, adType);
    }
}
