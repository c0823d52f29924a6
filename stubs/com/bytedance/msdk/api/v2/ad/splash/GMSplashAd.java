/*
 * Stand-in for the mediation (GroMore) SDK's splash ad: shown, it puts the placeholder ad view in
 * the container and tells the listener; a tap is a click.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.view.View;
import android.widget.FrameLayout;

import app.ads.AdManager;

import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.third_ad.gm.GmSplashListener;
import com.cmcm.ad.ui.view.AdViewFactory;

public class GMSplashAd {

    private final String placementId;
    private final GmSplashListener listener;

    public GMSplashAd(String placementId, GmSplashListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void showAd(FrameLayout container) {
        IAd ad = AdManager.getInstance().fill(placementId);
        if (ad == null) {
            listener.onRenderFail("no fill");
            return;
        }
        AdViewFactory.IAdView adView = AdManager.getInstance().createView(container.getContext(), ad, null, null);
        adView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        container.removeAllViews();
        container.addView(adView.getView());
        listener.onAdShow();
    }
}
