package com.special.locker.batteryview;

/** The battery level and the charger being plugged in or out. */
public interface BatteryPowerListener {

    void onPowerChanged(int value);

    void onPowerDisconnected();

    void onPowerConnected();
}
