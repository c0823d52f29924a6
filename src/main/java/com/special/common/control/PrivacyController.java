/*
 * One shared instance reads whether the privacy-security feature is offered from cloud config
 * function 1, section "privacy", key "enabled", defaulting to true.
 */
package com.special.common.control;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;

/** Whether the privacy-security feature is offered. */
public final class PrivacyController {

    public static final PrivacyController INSTANCE = new PrivacyController();

    public boolean isEnabled() {
        return CloudConfig.getBooleanValue(1, "privacy", "enabled", true);
    }
}
