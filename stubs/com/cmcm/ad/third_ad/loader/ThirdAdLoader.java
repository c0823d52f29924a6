/*
 * Stand-in for the ad SDK: the native-ad loader of a third network. It loads the placeholder ad's
 * view and tells its listener what a filled placeholder does: its view is ready and shown, and a tap
 * is a click.
 */
package com.cmcm.ad.third_ad.loader;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ads.AdManager;

import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.ui.view.AdViewFactory;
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

    /** Loads an ad for the slot; the placeholder answers at once, well within the timeout. */
    public void loadAd(int timeoutMillis, final String slot) {
        final ThirdAdListener current = listener;
        if (current == null) {
            return;
        }
        final IAd ad = AdManager.getInstance().fill(slot);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    current.onError(3);
                    return;
                }
                AdViewFactory.IAdView adView = AdManager.getInstance().createView(BaseApplication.getContext(), ad, null, null);
                View view = adView.getView();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        current.onViewClicked();
                        current.onClicked();
                    }
                });
                current.onViewReady(view);
                current.onShown();
            }
        });
    }
}
