package com.special.utils;

import android.os.Environment;

public final class EnvironmentUtils {

    /** Whether the shared storage is mounted. */
    public static boolean isEnabled() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
