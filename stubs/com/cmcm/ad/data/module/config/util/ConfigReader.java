/*
 * Stand-in for the ad SDK: its config values, kept in its prefs file; a missing value is "".
 */
package com.cmcm.ad.data.module.config.util;

import android.content.Context;

public class ConfigReader {

    public static String getString(Context context, String key) {
        return context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).getString(key, "");
    }
}
