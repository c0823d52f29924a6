package com.special.base.Metrics;

import android.os.SystemClock;

import com.special.utils.DebugLog;
import com.special.utils.Lazy;

/** Start-up timing: each record names a step and logs the time since the process started. */
public final class StartupMetrics {

    private static final Lazy<StartupMetrics> instance = new Lazy<StartupMetrics>() {
        @Override
        protected StartupMetrics create() {
            return new StartupMetrics();
        }
    };

    public static StartupMetrics getInstance() {
        return instance.get();
    }

    public void record(int step, int extra) {
        DebugLog.log("StartupMetrics", step + "," + extra + "," + SystemClock.uptimeMillis());
    }
}
