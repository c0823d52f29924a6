package com.special.common.config;

/** The state of this run of the app: whether the splash is a real launch, and the commerce check. */
public final class LaunchState {

    private static boolean launchFlag;
    private static boolean commerceActive;
    private static boolean commerceChecked;

    /** Whether the splash that runs now is a launch of the app, not a launcher tap on a running task. */
    public static boolean isColdStart() {
        return launchFlag;
    }

    public static void setLaunchFlag(boolean flag) {
        launchFlag = flag;
    }

    public static void setCommerceActive(boolean active) {
        commerceActive = active;
    }

    public static boolean isCommerceChecked() {
        return commerceChecked;
    }
}
