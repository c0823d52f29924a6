/*
 * Stand-in for the speed-test SDK's entry point: initialize keeps the app's context, id and device id.
 * There is no speed-test server here.
 */
package com.iwangding.basis;

import android.content.Context;

public class IWangDing {

    private static Context context;
    private static String deviceId;

    public static void initialize(Context appContext, String appId, String appKey, String device) {
        context = appContext.getApplicationContext();
        deviceId = device;
    }
}
