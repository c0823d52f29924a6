/*
 * Stand-in for the ad SDK: an offer the app may promote.
 */
package app.ad.offer.request;

public class OfferInfo {

    private final String packageName;

    public OfferInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
