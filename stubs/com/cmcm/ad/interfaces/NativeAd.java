/*
 * Stand-in for the ad SDK: the home screen's native ad.
 */
package com.cmcm.ad.interfaces;

public interface NativeAd extends IAd {

    void setStyleId(int styleId);
}
