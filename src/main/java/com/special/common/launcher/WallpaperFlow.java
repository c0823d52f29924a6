package com.special.common.launcher;

import android.app.Activity;

import com.special.common.wallpaper.WallpaperPreviewLauncher;
import com.special.utils.Lazy;

/** The home screen's wallpaper offer: shown once per run while it is not paused. */
public final class WallpaperFlow {

    private static final Lazy<WallpaperFlow> instance = new Lazy<WallpaperFlow>() {
        @Override
        protected WallpaperFlow create() {
            return new WallpaperFlow();
        }
    };

    private final WallpaperPreviewLauncher launcher = new WallpaperPreviewLauncher();
    private boolean shown;

    public static WallpaperFlow getInstance() {
        return instance.get();
    }

    public void start(Activity activity, int source) {
        if (!shown && launcher.canPreview((byte) source)) {
            shown = true;
            launcher.launch(activity, null, (byte) source);
        }
    }

    /** Nothing runs in the background between start() and the preview's result. */
    public void pause() {
    }

    public void release() {
        shown = false;
    }
}
