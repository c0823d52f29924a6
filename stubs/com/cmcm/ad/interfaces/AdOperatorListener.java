/*
 * Stand-in for the ad SDK: told when the user acts on an ad view (event 0: click).
 */
package com.cmcm.ad.interfaces;

import android.view.View;

public interface AdOperatorListener {

    void onAdOperated(int event, View view, AdObject ad);
}
