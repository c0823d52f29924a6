/*
 * Stand-in for the ad SDK: a loaded interstitial: it names its placement.
 */
package adsdk.core.interstitial.callback;

public class InterstitialAd {

    private final String placementId;

    public InterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
