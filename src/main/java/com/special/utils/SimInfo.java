package com.special.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class SimInfo {

    /** The SIM's serial number where the app may read it, else "". */
    public static String getSimSerial(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String serial = tm == null ? null : tm.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }
}
