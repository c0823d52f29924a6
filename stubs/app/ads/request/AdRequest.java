/*
 * Stand-in for the ad SDK: the Wi-Fi scene's ad request, with its load listener.
 */
package app.ads.request;

import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.IAd;

import java.util.List;

public class AdRequest {

    public interface AdLoadListener {

        void onAdsLoaded(List<IAd> ads);

        void onAdsFailed(AdError error);
    }
}
