/*
 * Stand-in for the ad SDK: a loaded reward ad: it names its ad unit.
 */
package ads.api.core.reward.callback;

public class AdResult {

    private final String adUnitId;

    public AdResult(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
