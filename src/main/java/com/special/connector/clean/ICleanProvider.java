package com.special.connector.clean;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Reached through ARouter; the module that implements it is not part of this app. */
public interface ICleanProvider extends IProvider {

    void clean(Context context);

    long getJunkSize();
}
