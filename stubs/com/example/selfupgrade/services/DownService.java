/*
 * Stand-in for the self-upgrade library's download service. There is no upgrade server here:
 * started, it finds nothing to download and stops.
 */
package com.example.selfupgrade.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
