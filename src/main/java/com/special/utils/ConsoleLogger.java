package com.special.utils;

import android.util.Log;

/** Console log lines of the ad and scene code. */
public class ConsoleLogger {

    public static void d(String tag, String msg) {
        DebugLog.write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        DebugLog.write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        DebugLog.write(Log.WARN, tag, msg);
    }

    public static void debug(String tag, String msg) {
        DebugLog.write(Log.DEBUG, tag, msg);
    }

    public static void log(String tag, String msg) {
        DebugLog.write(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        DebugLog.write(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        DebugLog.write(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        DebugLog.write(Log.ERROR, tag, msg);
    }

    public static void print(String tag, String msg) {
        DebugLog.write(Log.INFO, tag, msg);
    }
}
