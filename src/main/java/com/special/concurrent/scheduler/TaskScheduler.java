package com.special.concurrent.scheduler;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread after a delay. */
public final class TaskScheduler {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }
}
