package com.special.utils;

import android.content.Context;

/** Holds the application context for code that runs before or outside the Application. */
public final class ContextUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
