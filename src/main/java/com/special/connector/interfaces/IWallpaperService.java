package com.special.connector.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Reached through ARouter; the module that implements it is not part of this app. */
public interface IWallpaperService extends IProvider {

    void apply();

    boolean isAvailable();

    void openWallpaper(Context context);

    void start();
}
