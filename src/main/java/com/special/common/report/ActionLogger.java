package com.special.common.report;

/** Wi-Fi scene action rows, written to the log. */
public final class ActionLogger {

    public static void log(byte page, byte action, byte result) {
        EventLogger.write("ActionLogger", page, action, result);
    }
}
