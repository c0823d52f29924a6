/*
 * Stand-in for the ad SDK: the reward ad's show listener.
 */
package ads.api.core.reward.callback;

public interface AdShowListener {

    void onClicked();

    void onImpression();

    void onDismissed();

    void onClosed();

    void onShowFailed(int code, String message);
}
