/*
 * Stand-in for the ad SDK: the splash's load listener.
 */
package app.ad.sdk.ui.loader;

import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.interfaces.IAdError;
import java.util.List;

public interface AdLoadListener {

    void onLoaded(List<IAd> ads);

    void onLoadFailed(IAdError error);
}
