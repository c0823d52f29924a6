package com.special.home.permission;

import android.app.Activity;
import android.content.Intent;

/** The home screen's way into the permission guide of a source. */
public class HomePermissions {

    private static final HomePermissions instance = new HomePermissions();

    public static HomePermissions getInstance() {
        return instance;
    }

    /** Whether permissions the source needs are still missing. */
    public boolean isGuideNeeded(Activity activity, int source) {
        return new PermissionRequester(source).tryShowGuide(activity);
    }

    /** Shows the guide of the source; its result comes back to the activity under requestCode + 103. */
    public void route(Activity activity, Intent intent, int source, int requestCode) {
        new PermissionRequester(source).showGuide(activity, requestCode);
    }
}
