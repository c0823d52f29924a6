package com.special.common.device;

import android.os.Build;

/** Whether the device asks for the phone permission at run time, and whether the app may ask for it. */
public final class DeviceChecker {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAllowed() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
