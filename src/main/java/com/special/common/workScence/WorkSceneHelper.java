/*
 * Each save call overwrites one static field with its argument and ignores the context. tagIntent
 * puts the boolean extra work_scene on the intent it is given.
 */
package com.special.common.workScence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Remembers the last scene launch, so it can be sent again where the system held it back. */
public final class WorkSceneHelper {

    public static final String EXTRA_WORK_SCENE = "work_scene";

    private static PendingIntent pending;
    private static PendingIntent launchPending;
    /**
     * These fields are static and are not cleared here, so each keeps the last saved object for
     * the life of the process.
     */
    private static Intent intent;

    public static void tagIntent(Intent sceneIntent) {
        sceneIntent.putExtra(EXTRA_WORK_SCENE, true);
    }

    public static void savePending(Context context, PendingIntent pendingIntent) {
        pending = pendingIntent;
    }

    public static void saveLaunchPending(Context context, PendingIntent pendingIntent) {
        launchPending = pendingIntent;
    }

    public static void saveIntent(Context context, Intent sceneIntent) {
        intent = sceneIntent;
    }
}
