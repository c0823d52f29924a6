/*
 * Reads each scene-window switch and timing from cloud config function 1, section "scene", under
 * its own key; the last argument is the default for that key.
 */
package com.special.common.cloud;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;

/** The scene windows' cloud settings, with their defaults. */
public final class CommonCloudManager {

    private static final int FUNCTION = 1;
    private static final String SECTION = "scene";

    public static boolean isCloudEnabled() {
        return CloudConfig.getBooleanValue(FUNCTION, SECTION, "cloud_enabled", true);
    }

    public static boolean isAutoCloseEnabled() {
        return CloudConfig.getBooleanValue(FUNCTION, SECTION, "auto_close", true);
    }

    /**
     * A separate key from getAutoCloseSeconds, though both default to 5.
     */
    public static int getAutoCloseDelaySeconds() {
        return CloudConfig.getIntValue(FUNCTION, SECTION, "auto_close_delay", 5);
    }

    public static int getAutoCloseSeconds() {
        return CloudConfig.getIntValue(FUNCTION, SECTION, "auto_close_seconds", 5);
    }

    public static boolean isAdEnabled() {
        return CloudConfig.getBooleanValue(FUNCTION, SECTION, "ad_enabled", true);
    }

    public static boolean isAdLoadEnabled() {
        return CloudConfig.getBooleanValue(FUNCTION, SECTION, "ad_load", true);
    }

    public static boolean isVideoEnabled() {
        // Unlike the other switches, video defaults to off unless the cloud turns it on.
        return CloudConfig.getBooleanValue(FUNCTION, SECTION, "video_enabled", false);
    }
}
