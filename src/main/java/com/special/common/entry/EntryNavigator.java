package com.special.common.entry;

import android.app.Activity;
import android.content.Intent;

/** Where a feature page was entered from: its stats code, and where back leads. */
public final class EntryNavigator {

    /** The entry type as a stats byte; 0 where it does not fit. */
    public static byte toCode(int entryType) {
        return entryType > 0 && entryType <= Byte.MAX_VALUE ? (byte) entryType : 0;
    }

    /**
     * Back from a page entered from a notification (entry type 2) opens the app's start screen
     * instead of leaving the app; returns whether back was handled.
     */
    public static boolean handleBack(int entryType, Activity activity) {
        if (entryType != 2) {
            return false;
        }
        Intent start = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (start == null) {
            return false;
        }
        activity.startActivity(start);
        activity.finish();
        return true;
    }
}
