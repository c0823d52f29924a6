package com.special.connector.cpu;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Reached through ARouter; the module that implements it is not part of this app. */
public interface ICpuPovider extends IProvider {

    void launch(Context context, int from);

    void openPage(Context context, int from);
}
