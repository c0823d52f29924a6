/*
 * Stand-in for the ad SDK: the home screen's native-ad load listener.
 */
package adsdk.core.impl.base.listener;

import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.NativeAd;
import java.util.List;

public interface AdLoadListener {

    void onLoaded(List<NativeAd> ads);

    void onFailed(AdError error);
}
