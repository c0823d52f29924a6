/*
 * Shows a small text window with the app's label at the bottom of the screen, drawn over other
 * apps. It also keeps an "overlay pending" flag in AppConfig in step with it. At most one window
 * exists at a time, held in a static field.
 */
package com.special.ov;

import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.special.base.application.BaseApplication;
import com.special.common.config.AppConfig;

/** The hint window the app shows over other apps while the user is guided through a system page. */
public final class OverlayHelper {

    private static View overlay;

    /**
     * TYPE_APPLICATION_OVERLAY windows need this permission, so it must be granted before
     * requestOverlay is called.
     */
    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestOverlay() {
        // A second call while the window is showing does nothing, so repeated requests never stack
        // windows.
        if (overlay != null) {
            return;
        }
        Context context = BaseApplication.getContext();
        TextView hint = new TextView(context);
        hint.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        // FLAG_NOT_FOCUSABLE lets key input go to the app underneath, and TRANSLUCENT allows a
        // see-through background.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(hint, params);
        // The field is set only after addView returns, so a failed add leaves no stale reference
        // and a later call can try again.
        overlay = hint;
        AppConfig.getInstance().setOverlayPending(true);
    }

    public static void dismissOverlay() {
        if (overlay != null) {
            ((WindowManager) overlay.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
            overlay = null;
        }
        // The pending flag is cleared even when no window was showing.
        AppConfig.getInstance().clearOverlayPending();
    }
}
