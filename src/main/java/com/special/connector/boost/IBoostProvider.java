package com.special.connector.boost;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Reached through ARouter; the module that implements it is not part of this app. */
public interface IBoostProvider extends IProvider {

    long getBoostedMemory();

    long getLastBoostTime();

    int getProcessCount();

    void launch(Context context, int from);

    void launchPage(Context context, int from);

    void startBoost(Context context, int from);
}
