package com.special.connector.wifi;


import com.alibaba.android.arouter.facade.template.IProvider;

/** Reached through ARouter; the module that implements it is not part of this app. */
public interface IWifiProvider extends IProvider {

    void openWifi(int from);

    void openWifi(int from, int type);
}
