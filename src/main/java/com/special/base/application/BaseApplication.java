/*
 * Keeps the process-wide Application in a static field and, in onCreate, sets up routing, the
 * utility library, activity tracking, the scheduled refresh, the screen module and the wallpaper
 * guard, in that order.
 */
package com.special.base.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.special.assistant.service.TimeTaskService;
import com.special.home.wallpaper.WallpaperGuard;

import app.screen.ScreenInitializer;
import app.splash.CurrentActivityHolder;

/** The app's Application: keeps the application context and sets up the modules. */
public class BaseApplication extends Application {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the module set-up, so getApplication() and getContext() no longer return
        // null by the time those calls run.
        application = this;
        ARouter.init(this);
        Utils.init(this);
        // Lifecycle callbacks only report activities created from here on; activities that already
        // exist are never reported to the holder.
        registerActivityLifecycleCallbacks(CurrentActivityHolder.getInstance());
        TimeTaskService.scheduleRefresh();
        ScreenInitializer.init(this);
        WallpaperGuard.getInstance().init(this);
    }
}
