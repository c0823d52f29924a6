package com.special.connector.security;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Reached through ARouter; the module that implements it is not part of this app. */
public interface ISecurityPovider extends IProvider {

    void launch(Context context, int from);

    void openSecurityPage(Context context);
}
