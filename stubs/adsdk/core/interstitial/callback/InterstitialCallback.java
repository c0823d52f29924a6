/*
 * Stand-in for the ad SDK: the interstitial's show callback.
 */
package adsdk.core.interstitial.callback;

public interface InterstitialCallback {

    void onError(int code, String message);

    void onShown();

    void onClosed();

    void onDismissed();

    void onClicked();

    void onImpression();

    default boolean isAvailable() {
        return true;
    }
}
