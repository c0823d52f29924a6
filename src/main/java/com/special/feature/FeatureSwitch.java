package com.special.feature;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;

/** The switch of the auto guide, from the cloud config. */
public final class FeatureSwitch {

    public static boolean isEnabled() {
        return CloudConfig.getBooleanValue(1, "feature", "auto_guide", true);
    }
}
