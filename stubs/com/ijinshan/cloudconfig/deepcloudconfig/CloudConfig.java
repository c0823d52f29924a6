/*
 * Stand-in for the cloud-config SDK's value reader. There is no config server here:
 * each getter hands back the default its caller passes.
 */
package com.ijinshan.cloudconfig.deepcloudconfig;

public class CloudConfig {

    public static boolean getBooleanValue(int function, String section, String key, boolean defaultValue) {
        return defaultValue;
    }

    public static int getIntValue(int function, String section, String key, int defaultValue) {
        return defaultValue;
    }

    public static long getLongValue(int function, String section, String key, long defaultValue) {
        return defaultValue;
    }

    public static float getFloatValue(int function, String section, String key, float defaultValue) {
        return defaultValue;
    }

    public static String getStringValue(int function, String section, String key, String defaultValue) {
        return defaultValue;
    }
}
