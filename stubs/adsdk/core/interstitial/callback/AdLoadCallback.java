/*
 * Stand-in for the ad SDK: the interstitial's load callback.
 */
package adsdk.core.interstitial.callback;

public interface AdLoadCallback {

    void onError(int code, String message);

    void onLoaded(InterstitialAd ad);
}
