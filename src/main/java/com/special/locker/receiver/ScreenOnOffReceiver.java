package com.special.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.config.CloudConfig;
import app.config.PrefsStore;
import app.screen.ScreenInitializer;
import app.splash.BaseLaunchActivity;
import app.splash.ChargingAdActivity;
import app.splash.LaunchScheduler;
import app.splash.LockerWindowActivity;

import com.special.common.config.AppConfig;
import com.special.utils.DeviceUtils;

/**
 * Starts the lock-screen window when the screen turns off and the charging window when power is
 * connected: only while the windows are switched on, none is already in front, and the cooldown since
 * the last one has passed. A connectivity change with a connection up (handed on by NetworkCompat) asks
 * LaunchScheduler for the Wi-Fi window (mode 4).
 */
public class ScreenOnOffReceiver extends BroadcastReceiver {

    public static final int CODE_SCREEN_OFF = 101;
    public static final int CODE_POWER_CONNECTED = 102;

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        context.getApplicationContext().registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            launch(context, LockerWindowActivity.class, CODE_SCREEN_OFF);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            launch(context, ChargingAdActivity.class, CODE_POWER_CONNECTED);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && DeviceUtils.isNetworkConnected(context)) {
            LaunchScheduler.handleRequest(context, 4);
        }
    }

    static boolean canLaunch(long now) {
        if (!CloudConfig.isEnabled() || !AppConfig.getInstance().isSwitchOn() || ScreenInitializer.isEnabled()) {
            return false;
        }
        return now - PrefsStore.getInstance().getLastSyncTime() >= CloudConfig.getCooldownMinutes() * 60 * 1000L;
    }

    private void launch(Context context, Class<? extends BaseLaunchActivity> window, int code) {
        if (!canLaunch(System.currentTimeMillis())) {
            return;
        }
        PrefsStore.getInstance().updateLastSyncTime();
        AppConfig.getInstance().setSceneId(code);
        context.startActivity(new Intent(context, window)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(BaseLaunchActivity.EXTRA_CODE, code));
    }
}
