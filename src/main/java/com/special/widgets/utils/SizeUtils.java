package com.special.widgets.utils;

import java.util.Locale;

public final class SizeUtils {

    public static float toMb(long bytes) {
        return bytes / 1024f / 1024f;
    }

    /** Bytes as B, KB, MB or GB with one decimal. */
    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
