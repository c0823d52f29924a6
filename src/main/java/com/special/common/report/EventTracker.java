/*
 * Every method ends in EventLogger.write under TABLE, so all rows here share one table and differ
 * only in how many fields follow. The four static track overloads write placement, kind, step,
 * state, result and time, then a code, a message or both. trackOutcome, trackWithCode, report,
 * reportTiming and reportWithMessage each forward their arguments unchanged to the track overload
 * of the same shape. The one instance method, reached through getInstance, writes a two-field page
 * row into the same table.
 */
package com.special.common.report;

import com.special.utils.Lazy;

/** Ad event rows (placement, kind, step, state, result, time, code, message): each call writes its row to the log. */
public final class EventTracker {

    private static final String TABLE = "EventTracker";

    /**
     * Lazy builds the instance on the first get(). The instance has no fields, and its only
     * instance method is track(int, int).
     */
    private static final Lazy<EventTracker> instance = new Lazy<EventTracker>() {
        @Override
        protected EventTracker create() {
            return new EventTracker();
        }
    };

    public static EventTracker getInstance() {
        return instance.get();
    }

    /** A page event: page and action. */
    public void track(int page, int action) {
        // A call track(2, 5) logs "[2, 5]" in the same table as the placement rows.
        EventLogger.write(TABLE, page, action);
    }

    public static void track(String placement, byte kind, byte step, byte state, byte result, int time) {
        EventLogger.write(TABLE, placement, kind, step, state, result, time);
    }

    public static void track(String placement, byte kind, byte step, byte state, byte result, int time, int code) {
        EventLogger.write(TABLE, placement, kind, step, state, result, time, code);
    }

    public static void track(String placement, byte kind, byte step, byte state, byte result, int time, String message) {
        EventLogger.write(TABLE, placement, kind, step, state, result, time, message);
    }

    public static void track(String placement, byte kind, byte step, byte state, byte result, int time, int code,
                             String message) {
        // The code comes before the message, so the row reads [placement, kind, step, state,
        // result, time, code, message].
        EventLogger.write(TABLE, placement, kind, step, state, result, time, code, message);
    }

    public static void trackOutcome(String placement, byte kind, byte step, byte state, byte result, int time) {
        track(placement, kind, step, state, result, time);
    }

    public static void trackWithCode(String placement, byte kind, byte step, byte state, byte result, int time, int code) {
        track(placement, kind, step, state, result, time, code);
    }

    public static void report(String placement, byte kind, byte step, byte state, byte result, int time, int code) {
        track(placement, kind, step, state, result, time, code);
    }

    public static void reportTiming(String placement, byte kind, byte step, byte state, byte result, int time) {
        track(placement, kind, step, state, result, time);
    }

    public static void reportWithMessage(String placement, byte kind, byte step, byte state, byte result, int time,
                                         int code, String message) {
        track(placement, kind, step, state, result, time, code, message);
    }
}
