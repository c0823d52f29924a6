/*
 * Stand-in for the ad SDK: the GDT splash listener.
 */
package com.cmcm.ad.third_ad.gdt;

public interface GdtAdListener {

    void onAdClicked();

    void onAdError(int code, String message);

    void onAdExposure();

    void onADDismissed();

    void onADTick(long millisUntilFinished);

    void onADLoaded();
}
