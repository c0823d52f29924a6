package com.special.common.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/** The app's live wallpaper: a plain colour drawn on each visible frame. */
public class LiveWallpaperService extends WallpaperService {

    private static volatile byte source;

    /** Records the entry that prepares the wallpaper; the system starts the service itself. */
    public static void start(byte from) {
        source = from;
    }

    public static ComponentName component(Context context) {
        return new ComponentName(context, LiveWallpaperService.class);
    }

    /** Whether the app's wallpaper is the one set. */
    public static boolean isRunning(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && component(context).equals(info.getComponent());
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (!visible) {
                    return;
                }
                SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.rgb(0x1e, 0x88, 0xe5));
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        };
    }
}
