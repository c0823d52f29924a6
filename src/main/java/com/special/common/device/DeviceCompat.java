package com.special.common.device;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.PowerManager;
import android.os.UserManager;
import android.telephony.TelephonyManager;

import com.special.base.application.BaseApplication;
import com.special.utils.DensityUtils;
import com.special.utils.DeviceUtils;

import java.util.Random;

/** What the device can do and what state it is in, from the Android APIs. */
public final class DeviceCompat {

    private static final Random random = new Random();

    public static boolean isOnline() {
        return DeviceUtils.isNetworkConnected(BaseApplication.getContext());
    }

    /** A whole number from min to max, both included. */
    public static int randomInRange(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static String getDeviceIdentifier() {
        return DensityUtils.getDeviceCode(BaseApplication.getContext());
    }

    /** The phone's IMEI where the app may read it, else "". */
    public static String getSecondaryIdentifier() {
        TelephonyManager tm = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Whether the screen is on and the user interacts with the device. */
    public static boolean isActive() {
        PowerManager pm = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /** Whether the user has unlocked the device since it started. */
    public static boolean isDeviceReady() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        UserManager um = (UserManager) BaseApplication.getContext().getSystemService(Context.USER_SERVICE);
        return um != null && um.isUserUnlocked();
    }

    /** Android 10 or newer. */
    public static boolean isHighVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Whether the device has a decoder for the video pages (H.264). */
    public static boolean isVideoSupported() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Android 10 and newer keep a restarted task from coming back on its own: it is launched again. */
    public static boolean shouldRelaunch() {
        return isHighVersion();
    }
}
