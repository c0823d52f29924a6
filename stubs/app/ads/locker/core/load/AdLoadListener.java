/*
 * Stand-in for the ad SDK: the locker's load listener.
 */
package app.ads.locker.core.load;

import com.cmcm.ad.interfaces.AdError2;
import com.cmcm.ad.interfaces.AdObject;
import java.util.List;

public interface AdLoadListener {

    void onAdLoaded(List<AdObject> ads);

    void onAdFailed(AdError2 error);
}
