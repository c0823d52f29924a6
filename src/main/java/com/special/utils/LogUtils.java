package com.special.utils;

import android.util.Log;

public final class LogUtils {

    public static void log(String tag, String msg) {
        DebugLog.write(Log.DEBUG, tag, msg);
    }
}
