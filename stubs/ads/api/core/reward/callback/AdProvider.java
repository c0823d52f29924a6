/*
 * Stand-in for the ad SDK: the reward ad provider.
 */
package ads.api.core.reward.callback;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface AdProvider {

    boolean isReady(String adUnitId, boolean preloadIfNot);

    void load(WeakReference<Activity> activity, String adUnitId, int count, AdLoadListener listener);

    void show(WeakReference<Activity> activity, AdResult result, AdShowListener listener);
}
