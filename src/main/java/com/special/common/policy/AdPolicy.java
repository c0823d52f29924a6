package com.special.common.policy;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.common.config.DeviceState;

/** When the open-screen ad pages stay away. */
public final class AdPolicy {

    public static boolean isBlocked() {
        return !CloudConfig.getBooleanValue(1, "open_screen", "enabled", true);
    }

    /** While the user is on a call. */
    public static boolean isRestricted() {
        return DeviceState.isBusy();
    }
}
