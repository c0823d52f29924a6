/*
 * Stand-in for the ad SDK: the ad views of the scene windows.
 */
package com.cmcm.ad.ui.view;

import android.view.View;

import com.cmcm.ad.interfaces.AdOperatorListener;

public class AdViewFactory {

    public interface IAdView {

        View getView();

        void setAdOperatorListener(AdOperatorListener listener);

        /** Tells the ad it is on screen. */
        void show();
    }

    public interface AdViewHolder extends IAdView {

        /** Puts the caller's text on the ad's button; alt picks the other button style. */
        void bind(String buttonText, boolean alt);
    }
}
