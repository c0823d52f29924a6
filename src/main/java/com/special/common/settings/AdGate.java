package com.special.common.settings;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;

/** When the home screen may ask for a commerce ad. */
public final class AdGate {

    private static boolean loading;
    private static long lastLoadTime;

    public static boolean isCommerceEnabled() {
        return CloudConfig.getBooleanValue(1, "commerce", "enabled", false);
    }

    /** Ready when no request is running. */
    public static boolean isCommerceReady() {
        return !loading;
    }

    public static boolean isCommerceShowing() {
        return loading;
    }

    /** A retry within a minute of the last request. */
    public static boolean isFastRetry() {
        return System.currentTimeMillis() - lastLoadTime < 60 * 1000L;
    }

    public static void setCommerceLoading(boolean isLoading) {
        loading = isLoading;
        lastLoadTime = System.currentTimeMillis();
    }
}
