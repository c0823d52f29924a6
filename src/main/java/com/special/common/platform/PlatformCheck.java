/*
 * Reads the build's PLATFORM meta-data from the manifest on first use, caches it, and answers each
 * platform question by an exact string comparison against it. The channel number comes from
 * ChannelUtils instead, the clean switch from cloud config, and the wallpaper checks from the
 * Android version and the live-wallpaper system feature. The cache is filled under the class lock,
 * so concurrent first calls read the manifest only once.
 */
package com.special.common.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.base.application.BaseApplication;

import shared.base.channel.util.ChannelUtils;

/**
 * What this build of the app is: its channel number (manifest meta-data "CHANNEL") and its platform
 * (meta-data "PLATFORM": a letter A to V, U1 to U19 for the builds whose devices cannot play the
 * splash animation, V1 or V2 for the two vendor builds, CLEAN for the cleaner build).
 */
public final class PlatformCheck {

    /**
     * null means not read yet; after the first read it is never null again, even when the manifest
     * could not be read.
     */
    private static String platform;

    /** The build's platform, read from the manifest once. */
    private static synchronized String platform() {
        // The check runs under the class lock, so a second thread waits for the first read instead
        // of reading again.
        if (platform == null) {
            Context context = BaseApplication.getContext();
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                // String.valueOf turns a missing PLATFORM key into the text "null" and a
                // number-valued entry into its digits, so the value always compares as a string.
                platform = meta == null ? "" : String.valueOf(meta.get("PLATFORM"));
            } catch (PackageManager.NameNotFoundException e) {
                // An empty platform matches none of the names below, so every isX check returns
                // false.
                platform = "";
            }
        }
        return platform;
    }

    private static boolean is(String name) {
        // Exact, case-sensitive match: with PLATFORM "U1", isUnsupported1 is true but isPlatformU
        // is false, and "u1" matches nothing.
        return name.equals(platform());
    }

    public static int getPlatformCode() {
        // Returns the channel number read by ChannelUtils, not the PLATFORM value used by the
        // checks below.
        return ChannelUtils.getChannel(BaseApplication.getContext());
    }

    public static boolean isVendorOne() {
        return is("V1");
    }

    public static boolean isVendorTwo() {
        return is("V2");
    }

    public static boolean isCleanVariant() {
        return is("CLEAN");
    }

    public static boolean isCleanEnabled() {
        // Cloud config function 1, section "platform", key "clean_enabled", defaulting to true; it
        // does not depend on isCleanVariant.
        return CloudConfig.getBooleanValue(1, "platform", "clean_enabled", true);
    }

    /** Live wallpapers set through the preview page (Android 7 and newer). */
    public static boolean isWallpaperSupported() {
        // The two wallpaper checks split on Android 7 (API 24): on a device with live wallpapers
        // exactly one of them is true, and on one without neither is.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && hasLiveWallpapers();
    }

    /** Live wallpapers on Android 6. */
    public static boolean isLegacyWallpaperSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N && hasLiveWallpapers();
    }

    private static boolean hasLiveWallpapers() {
        // A system feature of the device, so the result does not change while the app runs.
        return BaseApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
    }

    public static boolean isPlatformA() {
        return is("A");
    }

    public static boolean isPlatformB() {
        return is("B");
    }

    public static boolean isPlatformC() {
        return is("C");
    }

    public static boolean isPlatformD() {
        return is("D");
    }

    public static boolean isPlatformE() {
        return is("E");
    }

    public static boolean isPlatformF() {
        return is("F");
    }

    public static boolean isPlatformG() {
        return is("G");
    }

    public static boolean isPlatformH() {
        return is("H");
    }

    public static boolean isPlatformI() {
        return is("I");
    }

    public static boolean isPlatformJ() {
        return is("J");
    }

    public static boolean isPlatformK() {
        return is("K");
    }

    public static boolean isPlatformL() {
        return is("L");
    }

    public static boolean isPlatformM() {
        return is("M");
    }

    public static boolean isPlatformN() {
        return is("N");
    }

    public static boolean isPlatformO() {
        return is("O");
    }

    public static boolean isPlatformP() {
        return is("P");
    }

    public static boolean isPlatformQ() {
        return is("Q");
    }

    public static boolean isPlatformR() {
        return is("R");
    }

    public static boolean isPlatformS() {
        return is("S");
    }

    public static boolean isPlatformT() {
        return is("T");
    }

    public static boolean isPlatformU() {
        // Only the single letter "U" matches; builds U1 to U19 have their own checks below.
        return is("U");
    }

    public static boolean isPlatformV() {
        return is("V");
    }

    public static boolean isUnsupported1() {
        // Each of U1 to U19 is a separate check; a caller that wants any of them must call each
        // one.
        return is("U1");
    }

    public static boolean isUnsupported2() {
        return is("U2");
    }

    public static boolean isUnsupported3() {
        return is("U3");
    }

    public static boolean isUnsupported4() {
        return is("U4");
    }

    public static boolean isUnsupported5() {
        return is("U5");
    }

    public static boolean isUnsupported6() {
        return is("U6");
    }

    public static boolean isUnsupported7() {
        return is("U7");
    }

    public static boolean isUnsupported8() {
        return is("U8");
    }

    public static boolean isUnsupported9() {
        return is("U9");
    }

    public static boolean isUnsupported10() {
        return is("U10");
    }

    public static boolean isUnsupported11() {
        return is("U11");
    }

    public static boolean isUnsupported12() {
        return is("U12");
    }

    public static boolean isUnsupported13() {
        return is("U13");
    }

    public static boolean isUnsupported14() {
        return is("U14");
    }

    public static boolean isUnsupported15() {
        return is("U15");
    }

    public static boolean isUnsupported16() {
        return is("U16");
    }

    public static boolean isUnsupported17() {
        return is("U17");
    }

    public static boolean isUnsupported18() {
        return is("U18");
    }

    public static boolean isUnsupported19() {
        return is("U19");
    }
}
