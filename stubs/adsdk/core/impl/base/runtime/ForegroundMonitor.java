/*
 * Stand-in for the ad SDK: the foreground tracker of the ad SDK: it keeps the screen the user left last.
 */
package adsdk.core.impl.base.runtime;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ForegroundMonitor {

    private static WeakReference<Activity> lastStopped = new WeakReference<>(null);

    public static void onStopped(Activity activity) {
        lastStopped = new WeakReference<>(activity);
    }
}
