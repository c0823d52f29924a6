/*
 * Stand-in for the ad SDK: the view of a splash ad.
 */
package com.cmcm.ad.ui.view.splash;

import android.view.View;

public interface SplashAdView {

    View getView();

    /** Tells the ad it is on screen. */
    void onShow();
}
