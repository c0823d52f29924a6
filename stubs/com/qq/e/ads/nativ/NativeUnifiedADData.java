/*
 * Stand-in for the GDT SDK's native ad data.
 */
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {

    boolean isAppAd();

    int getAppStatus();
}
