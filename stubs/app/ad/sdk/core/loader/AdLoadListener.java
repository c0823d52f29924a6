/*
 * Stand-in for the ad SDK: the clean card's load listener.
 */
package app.ad.sdk.core.loader;

import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.AdObject;
import java.util.List;

public interface AdLoadListener {

    void onAdLoaded(List<AdObject> ads);

    void onAdFailed(AdError error);
}
