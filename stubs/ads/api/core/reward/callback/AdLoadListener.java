/*
 * Stand-in for the ad SDK: the reward ad's load listener.
 */
package ads.api.core.reward.callback;

public interface AdLoadListener {

    void onLoadFailed(int code, String message);

    void onLoaded(AdResult result);

    void onExpired(AdResult result);
}
