/*
 * Stand-in for the GDT SDK's downloaded APK: its file, app name and package.
 */
package com.qq.e.ads.dfa;

import java.io.File;

public class GDTApk {

    final File file;
    private final String appName;
    private final String packageName;

    GDTApk(File file, String appName, String packageName) {
        this.file = file;
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
