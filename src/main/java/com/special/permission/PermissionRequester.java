/*
 * Finds which permissions from the app's manifest are not granted yet and asks for them in one
 * system request. It does nothing when all are granted. isPending reports the same check against
 * the application context.
 */
package com.special.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.special.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/** Asks for the run-time permissions the manifest names and the user has not granted yet. */
public final class PermissionRequester {

    /** The request code the home screen answers. */
    public static final int REQUEST_CODE = 19;

    /**
     * Returns an empty list, never null, when the package info can't be read or declares no
     * permissions.
     */
    private static List<String> missingPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return missing;
            }
            for (String permission : info.requestedPermissions) {
                // Only permissions that are not granted are collected. Install-time ones are
                // already granted, so in practice only run-time permissions end up here.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return missing;
        }
        return missing;
    }

    public static boolean isPending() {
        return !missingPermissions(BaseApplication.getContext()).isEmpty();
    }

    public static void request(Activity activity) {
        request(activity, REQUEST_CODE);
    }

    public static void request(Activity activity, int requestCode) {
        List<String> missing = missingPermissions(activity);
        // No request is made for an empty list, so the activity gets no result callback then.
        // Otherwise the answer arrives in its onRequestPermissionsResult with the given request
        // code.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
