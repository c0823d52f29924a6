package com.special.home.permission;

import android.app.Activity;

/** A permission guide: whether it has something to ask, and asking it. */
public interface PermissionHandler {

    boolean tryShowGuide(Activity activity);

    void showGuide(Activity activity, int requestCode);
}
