/*
 * Stand-in for the ad SDK: the placeholder view of every ad: a solid shape with the word "Ad" and the placement id. A click tells the listeners (event 0).
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.ad.interfaces.AdObject;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.interfaces.PlaceholderAd;
import com.cmcm.ad.ui.view.render.AdRenderView;
import com.cmcm.ad.ui.view.splash.SplashAdView;

public class AdListItemBigAndBtnView extends FrameLayout
        implements SplashAdView, AdRenderView, AdViewFactory.AdViewHolder {

    private final PlaceholderAd ad;
    private final TextView label;
    private AdOperatorListener operatorListener;

    public AdListItemBigAndBtnView(Context context, PlaceholderAd ad) {
        super(context);
        this.ad = ad;
        setBackgroundColor(Color.rgb(0xff, 0xc1, 0x07));
        label = new TextView(context);
        label.setText("Ad\n" + ad.getPlacementId());
        label.setTextColor(Color.BLACK);
        label.setTextSize(20);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatorListener != null) {
                    operatorListener.onAdOperated(0, AdListItemBigAndBtnView.this, (AdObject) AdListItemBigAndBtnView.this.ad);
                }
            }
        });
    }

    /** The loading animation of the button: the placeholder has none to show. */
    public void setLottie(int state) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setAdOperatorListener(AdOperatorListener listener) {
        operatorListener = listener;
    }

    /** Counts an impression: the stand-in writes it to the log. */
    private void impression() {
        Log.i("ad", "impression " + ad.getPlacementId());
    }

    @Override
    public void onShow() {
        impression();
    }

    @Override
    public void notifyShown() {
        impression();
    }

    @Override
    public void show() {
        impression();
    }

    @Override
    public void bind(String buttonText, boolean alt) {
        label.setText("Ad\n" + ad.getPlacementId() + (buttonText == null || buttonText.isEmpty() ? "" : "\n" + buttonText));
        label.setTypeface(null, alt ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }
}
