/*
 * Each record or report call packs its arguments into one array and logs it through DebugLog under
 * the tag ActionStats; nothing is sent or stored here.
 */
package com.special.base.stats.action;

import com.special.utils.DebugLog;

import java.util.Arrays;

/** Install-page and locker-ad action rows, written to the log. */
public final class ActionStats {

    private static void write(Object... fields) {
        // Arrays.toString prints the fields in call order, so reportAdBasic with 3 and 1 logs "[3,
        // 1]".
        DebugLog.log("ActionStats", Arrays.toString(fields));
    }

    public static void record(int count) {
        write(count);
    }

    public static void record(byte action) {
        write(action);
    }

    public static void record(int installed, int opened) {
        write(installed, opened);
    }

    public static void reportAdBasic(byte action, byte source) {
        write(action, source);
    }

    public static void reportAdDetail(byte action, byte source, boolean hasAd, byte adType) {
        write(action, source, hasAd, adType);
    }
}
