/*
 * Every public method boxes its arguments and passes them to write. write joins them with
 * Arrays.toString and hands the table name and that text to DebugLog.log. ActionLogger,
 * ActionReporter, EventBuilder and EventTracker call write directly with their own table names.
 */
package com.special.common.report;

import com.special.utils.DebugLog;

import java.util.Arrays;

/** Scene event rows: each call writes its row to the log. */
public final class EventLogger {

    /**
     * Byte and int fields are boxed, so write("EventLogger", (byte) 3, 1, 0, 7) logs "[3, 1, 0,
     * 7]". A null String field prints as null.
     */
    static void write(String table, Object... fields) {
        DebugLog.log(table, Arrays.toString(fields));
    }

    public static void log(byte action, int scene, int reason, int extra) {
        write("EventLogger", action, scene, reason, extra);
    }

    public static void logEvent(byte action, int scene, int reason, int extra) {
        write("EventLogger", action, scene, reason, extra);
    }

    public static void logEventWithDetail(byte action, int scene, int reason, int extra, String detail) {
        write("EventLogger", action, scene, reason, extra, detail);
    }

    public static void logWithText(byte action, int scene, int reason, int extra, String text) {
        write("EventLogger", action, scene, reason, extra, text);
    }

    public static void reportWithPos(byte action, int scene, int reason, int extra, String posId) {
        write("EventLogger", action, scene, reason, extra, posId);
    }

    public static void report(byte action, int scene, int reason, int extra) {
        write("EventLogger", action, scene, reason, extra);
    }
}
