/*
 * Stand-in for the cloud-config SDK's environment: the context is the application's.
 */
package com.ijinshan.cloudconfig.env;

import android.content.Context;

import com.special.base.application.BaseApplication;

public class CloudConfigEnv {

    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
