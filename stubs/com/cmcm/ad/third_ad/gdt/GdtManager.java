/*
 * Stand-in for the ad SDK: the GDT splash. Made, it shows the placeholder ad in the container and
 * counts down five seconds, then tells its listener the ad is dismissed; a tap is a click.
 */
package com.cmcm.ad.third_ad.gdt;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdManager;

import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.ui.view.AdViewFactory;

public class GdtManager {

    private static final long SHOW_MILLIS = 5000;

    public GdtManager(Activity activity, ViewGroup container, final GdtAdListener listener) {
        IAd ad = AdManager.getInstance().fill("gdt_splash");
        if (ad == null) {
            listener.onAdError(3, "no fill");
            return;
        }
        AdViewFactory.IAdView adView = AdManager.getInstance().createView(activity, ad, null, null);
        View view = adView.getView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        container.removeAllViews();
        container.addView(view);
        listener.onADLoaded();
        listener.onAdExposure();
        new CountDownTimer(SHOW_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onADTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onADDismissed();
            }
        }.start();
    }
}
