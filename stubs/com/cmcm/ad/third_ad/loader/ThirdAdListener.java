/*
 * Stand-in for the ad SDK: the native-ad listener of a third network.
 */
package com.cmcm.ad.third_ad.loader;

import android.view.View;

public interface ThirdAdListener {

    void onError(int error);

    void onStart();

    void onViewReady(View view);

    void onViewClicked();

    void onDismissed();

    void onShown();

    void onClicked();

    void onImpression();

    void onClosed();
}
