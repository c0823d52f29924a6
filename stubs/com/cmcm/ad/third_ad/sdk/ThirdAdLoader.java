/*
 * Stand-in for the ad SDK: the splash loader of a third network: it loads the placeholder ad's view for a placement and tells its listener.
 */
package com.cmcm.ad.third_ad.sdk;

import android.os.Handler;
import android.os.Looper;

import app.ads.AdManager;

import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.ui.view.splash.SplashAdView;
import com.special.base.application.BaseApplication;

public class ThirdAdLoader {

    private static final ThirdAdLoader instance = new ThirdAdLoader();

    private ThirdAdListener listener;

    public static ThirdAdLoader getInstance() {
        return instance;
    }

    public void setListener(ThirdAdListener listener) {
        this.listener = listener;
    }

    public void load(final String placementId) {
        final IAd ad = AdManager.getInstance().fill(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ThirdAdListener current = listener;
                if (current == null) {
                    return;
                }
                if (ad == null) {
                    current.onNoAd();
                    return;
                }
                SplashAdView view = AdManager.getInstance().createView(BaseApplication.getContext(), ad, null, null);
                current.onLoaded(view.getView());
                current.onShow();
            }
        });
    }
}
