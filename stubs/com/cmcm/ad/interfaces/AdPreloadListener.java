/*
 * Stand-in for the ad SDK: a preload listener.
 */
package com.cmcm.ad.interfaces;

public interface AdPreloadListener {

    void onAdLoaded();

    void onAdFailed(AdError error);
}
