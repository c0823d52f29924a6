package com.special.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newCachedThreadPool();

    /** Posts the task to the main thread. */
    public static void runOnMain(Runnable task) {
        mainHandler.post(task);
    }

    public static void runInBackground(Runnable task) {
        background.execute(task);
    }
}
