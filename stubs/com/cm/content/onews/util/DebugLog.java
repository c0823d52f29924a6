/*
 * Stand-in for the news SDK's debug logger: each call writes its line to logcat. The two debug
 * switches the news code reads (enabled, ENABLED) are off, as in a release build.
 */
package com.cm.content.onews.util;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "onews";

    public static boolean enabled;
    public static boolean ENABLED;

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** Logs the message at the given logcat priority, VERBOSE (2) at the least. */
    public static void logWithLevel(String msg, int level) {
        Log.println(Math.max(level, Log.VERBOSE), TAG, String.valueOf(msg));
    }

    public static void trace(String msg, int level) {
        logWithLevel(msg, level);
    }

    public static void logStackTrace(StackTraceElement[] stack) {
        for (StackTraceElement element : stack) {
            Log.d(TAG, "    at " + element);
        }
    }

    public static void logStack(StackTraceElement[] stack) {
        logStackTrace(stack);
    }

    /** One line "label value", indented by level spaces, after the prefix when there is one. */
    public static String format(Object prefix, Object value, String label, int level) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < level; i++) {
            line.append(' ');
        }
        if (prefix != null) {
            line.append(prefix);
        }
        return line.append(label).append(value).toString();
    }
}
