package com.special.connector.interfaces;


import com.alibaba.android.arouter.facade.template.IProvider;

/** Reached through ARouter; the module that implements it is not part of this app. */
public interface IPopupToolService extends IProvider {

    void init();
}
