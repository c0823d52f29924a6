/*
 * Stand-in for the speed-test SDK's device helper: the device id is the Android id.
 */
package com.iwangding.basis.util;

import android.content.Context;
import android.provider.Settings;

public class BuildUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
