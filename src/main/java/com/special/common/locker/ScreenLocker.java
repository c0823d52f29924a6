package com.special.common.locker;

import android.content.Context;

/** Whether a scene window holds the screen. */
public final class ScreenLocker {

    private static volatile boolean locked;

    public static void setLocked(Context context, boolean isLocked) {
        locked = isLocked;
    }
}
