package com.special.common.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

import com.special.base.application.BaseApplication;

/** Opens the system preview of the app's live wallpaper and reports whether it was set. */
public class WallpaperPreviewLauncher {

    public static final int REQUEST_CODE = 120;

    public interface Callback {
        void onResult(boolean applied);
    }

    private Callback callback;

    /** The preview is offered where the device has wallpapers and the app's is not set yet. */
    public boolean canPreview(byte source) {
        Context context = BaseApplication.getContext();
        return WallpaperManager.getInstance(context).isWallpaperSupported() && !LiveWallpaperService.isRunning(context);
    }

    public void launch(Activity activity, Callback callback, byte source) {
        this.callback = callback;
        LiveWallpaperService.start(source);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, LiveWallpaperService.component(activity));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Callback done = callback;
        callback = null;
        done.onResult(LiveWallpaperService.isRunning(BaseApplication.getContext()));
    }
}
