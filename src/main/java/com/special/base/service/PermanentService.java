/*
 * Starts and binds a service that, on each start command, launches the FileCleaner if it is not
 * already running and asks to be recreated after the process is killed. start() and bind() build
 * the same explicit intent from the application context, so BaseApplication.onCreate must have run
 * before either is called.
 */
package com.special.base.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.special.base.application.BaseApplication;
import com.special.picturerecovery.util.FileCleaner;

/** The keep-alive service: started once permissions are granted, and bound so the process stays up. */
public class PermanentService extends Service {

    /**
     * One shared connection with empty callbacks: binding only ties the service's life to the app.
     */
    private static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private static Intent intent() {
        return new Intent(BaseApplication.getContext(), PermanentService.class);
    }

    public static void start() {
        BaseApplication.getContext().startService(intent());
    }

    public static void bind() {
        // BIND_AUTO_CREATE creates the service if needed but does not call onStartCommand, so
        // binding alone never starts the cleaner.
        BaseApplication.getContext().bindService(intent(), connection, Context.BIND_AUTO_CREATE);
    }

    /** The service runs the background photo sampler while the app is kept alive. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The running check keeps repeated start() calls from starting the cleaner a second time.
        if (!FileCleaner.getInstance().isRunning()) {
            FileCleaner.getInstance().start(this);
        }
        // START_STICKY asks the system to recreate the service after killing it, calling this
        // again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new plain Binder for each bind; it offers no methods to the client.
        return new Binder();
    }
}
