/*
 * Static checks of the lock screen, the screen state, the call state and power-save mode, each
 * asked of a system service through the application context. isLocked, isBusy and isRestricted
 * return false where their service is missing, while isScreenOff returns true then, because it
 * inverts DeviceCompat.isActive.
 */
package com.special.common.config;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.special.base.application.BaseApplication;
import com.special.common.device.DeviceCompat;

/** The device's state that keeps the scene pages away. */
public final class DeviceState {

    public static boolean isLocked() {
        KeyguardManager km = (KeyguardManager) BaseApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    public static boolean isScreenOff() {
        // DeviceCompat.isActive is false without a PowerManager, so a missing service reads as
        // screen off here.
        return !DeviceCompat.isActive();
    }

    /** The user is on a call. */
    public static boolean isBusy() {
        TelephonyManager tm = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing and off-hook both count as busy; only CALL_STATE_IDLE does not.
        return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /** The device is in power-save mode. */
    public static boolean isRestricted() {
        PowerManager pm = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }
}
