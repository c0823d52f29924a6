package com.special.connector.home;


import com.alibaba.android.arouter.facade.template.IProvider;

/** Reached through ARouter; the module that implements it is not part of this app. */
public interface IHomeProvider extends IProvider {

    boolean isHomeEnabled();

    boolean isHomeReady();

    boolean isHomeShown();
}
