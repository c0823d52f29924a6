/*
 * Stand-in for the ad SDK: the view of a native ad.
 */
package com.cmcm.ad.ui.view.render;

import android.view.View;

public interface AdRenderView {

    View getView();

    /** Tells the ad it is on screen. */
    void notifyShown();
}
