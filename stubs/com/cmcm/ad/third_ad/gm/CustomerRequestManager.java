/*
 * Stand-in for the ad SDK: the mediation (GroMore) splash request. The mediation SDK is not here:
 * a request is filled with a placeholder splash for the placement.
 */
package com.cmcm.ad.third_ad.gm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

public class CustomerRequestManager {

    public void loadSplashAd(Activity activity, final String placementId, final GmSplashListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onLoadFail(new AdError(AdError.NO_FILL, "no placement"));
                    return;
                }
                listener.onSplashAdLoad(new GMSplashAd(placementId, listener));
            }
        });
    }
}
