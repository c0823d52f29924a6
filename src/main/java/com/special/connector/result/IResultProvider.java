package com.special.connector.result;


import com.alibaba.android.arouter.facade.template.IProvider;

/** Reached through ARouter; the module that implements it is not part of this app. */
public interface IResultProvider extends IProvider {

    void init();

    void openResult();
}
