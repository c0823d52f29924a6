/*
 * Stand-in for the ad SDK: the splash listener of a third network.
 */
package com.cmcm.ad.third_ad.sdk;

import android.view.View;

public interface ThirdAdListener {

    void onLoadFailed(int errorCode);

    void onNoAd();

    void onLoaded(View view);

    void onShow();

    void onClick();

    void onSkip();

    void onTimeOver();

    void onLeaveApp();

    void onTimeout();
}
