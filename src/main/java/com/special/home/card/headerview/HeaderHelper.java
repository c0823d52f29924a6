package com.special.home.card.headerview;

import android.app.Activity;

/** Makes the home header and keeps its state: when it was last refreshed and how long the cooled state lasts. */
public class HeaderHelper {

    static final long REFRESH_INTERVAL = 30 * 60 * 1000L;
    static final long COOLING_MILLIS = 5 * 60 * 1000L;

    /** The header's state code (122 to 139 name the cpu and junk prompts); 0 before any. */
    public static int currentState;
    private static long lastRefresh;

    public static NewMainHeaderView createHeaderView(Activity activity, int style) {
        return activity == null ? null : new NewMainHeaderView(activity);
    }

    public static boolean isRefreshDue() {
        return System.currentTimeMillis() - lastRefresh > REFRESH_INTERVAL;
    }

    public static long lastRefreshTime() {
        return lastRefresh;
    }

    static void markRefreshed() {
        lastRefresh = System.currentTimeMillis();
    }

    public static long coolingThreshold() {
        return COOLING_MILLIS;
    }
}
