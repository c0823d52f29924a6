/*
 * Stand-in for the cloud-config SDK's context holder: the context is the application's.
 */
package com.ijinshan.cloudconfig.core;

import android.content.Context;

import com.special.base.application.BaseApplication;

public class CloudConfigContext {

    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
