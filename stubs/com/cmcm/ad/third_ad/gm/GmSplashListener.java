/*
 * Stand-in for the ad SDK: the mediation (GroMore) splash listener.
 */
package com.cmcm.ad.third_ad.gm;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

public interface GmSplashListener {

    void onLoadFail(AdError error);

    void onSplashAdLoad(GMSplashAd ad);

    void onNoAd();

    void onAdClicked();

    void onAdShow();

    void onAdDismiss();

    void onRenderFail(String message);

    void onAdSkip();
}
