package com.special.common.startup;

import com.special.common.prefs.CleanPrefs;

/** The set-up the home screen runs once per process. */
public final class StartupInitializer {

    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        CleanPrefs.init();
    }
}
