package com.special.connector.app;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Reached through ARouter; the module that implements it is not part of this app. */
public interface IAppCfgProvider extends IProvider {

    String getAppName(Context context);

    String getChannel();

    void show(Activity activity, boolean force);
}
