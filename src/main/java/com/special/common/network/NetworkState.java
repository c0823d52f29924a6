/*
 * Thin wrappers over the utilcode NetworkUtils checks: whether a connection is available, and
 * whether Wi-Fi is switched on.
 */
package com.special.common.network;

import com.blankj.utilcode.util.NetworkUtils;

public final class NetworkState {

    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }

    public static boolean isWifiOn() {
        return NetworkUtils.getWifiEnabled();
    }
}
