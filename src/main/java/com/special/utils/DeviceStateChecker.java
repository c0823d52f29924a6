package com.special.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

/** Whether a pop-up may show now: screen on, device unlocked, no call. */
public final class DeviceStateChecker {

    private final Context context;

    private DeviceStateChecker(Context context) {
        this.context = context;
    }

    public static DeviceStateChecker getInstance(Context context) {
        return new DeviceStateChecker(context);
    }

    public boolean isSatisfied() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return (pm == null || pm.isInteractive())
                && (km == null || !km.isKeyguardLocked())
                && (tm == null || tm.getCallState() == TelephonyManager.CALL_STATE_IDLE);
    }
}
