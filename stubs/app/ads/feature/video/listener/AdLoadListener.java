/*
 * Stand-in for the ad SDK: the video ad's load listener.
 */
package app.ads.feature.video.listener;

import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.interfaces.IAdError;
import java.util.List;

public interface AdLoadListener {

    void onAdLoaded(List<IAd> ads);

    void onAdFailed(IAdError error);
}
