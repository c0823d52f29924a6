package com.special.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public final class StatusBarUtils {

    /** Colours the status bar; the root fits below it. */
    public static void setStatusBarColor(Activity activity, ViewGroup root, int color) {
        activity.getWindow().setStatusBarColor(color);
        if (root != null) {
            root.setFitsSystemWindows(true);
        }
    }

    /** Colours the status bar with a colour resource. */
    public static void setColor(Activity activity, ViewGroup root, int colorRes) {
        setStatusBarColor(activity, root, ContextCompat.getColor(activity, colorRes));
    }

    public static void applyStatusBar(Activity activity, ViewGroup content, int colorRes) {
        setColor(activity, content, colorRes);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
