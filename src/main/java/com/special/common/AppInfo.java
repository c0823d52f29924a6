/*
 * A record of package, name and icon URL with no setters, whose identity for sets and maps is the
 * package name alone.
 */
package com.special.common;

/** An app downloaded through the app, waiting to be installed or opened. */
public class AppInfo {

    private String packageName;
    private String appName;
    private String iconUrl;

    public AppInfo(String packageName, String appName, String iconUrl) {
        this.packageName = packageName;
        this.appName = appName;
        this.iconUrl = iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Only packageName counts, so two entries for one package with different names are equal
        // and a set keeps just one; String.valueOf keeps a null own package from throwing.
        return o instanceof AppInfo && String.valueOf(packageName).equals(((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        // Hashes the same text that equals compares, so equal entries always share a hash.
        return String.valueOf(packageName).hashCode();
    }
}
