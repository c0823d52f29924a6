package com.special.feature;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.common.device.DeviceCompat;

/** Feature switches, from the cloud config with their defaults. */
public final class FeatureFlags {

    private static final int FUNCTION = 1;

    public static boolean isEnabled() {
        return CloudConfig.getBooleanValue(FUNCTION, "feature", "home_enabled", true);
    }

    /** Whether the splash shows ads. */
    public static boolean isFeatureOn() {
        return CloudConfig.getBooleanValue(FUNCTION, "feature", "splash_ad", true);
    }

    /** Whether the splash takes its ad from the app's own ad host. */
    public static boolean isHostAllowed() {
        return CloudConfig.getBooleanValue(FUNCTION, "feature", "ad_host", true);
    }

    /** Whether the network is up for a scene that needs it. */
    public static boolean isAvailable() {
        return DeviceCompat.isOnline();
    }
}
