package com.special.connector.network;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The network speed-test module (Network5GProvider), reached through ARouter. */
public interface INetProvider extends IProvider {

    void openNetMeasure(Context context);

    void initWangDing();
}
