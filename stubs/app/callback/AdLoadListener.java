/*
 * Stand-in for the ad SDK: the charging window's load listener.
 */
package app.callback;

import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.AdObject;
import java.util.List;

public interface AdLoadListener {

    void onLoaded(List<AdObject> ads);

    void onFailed(AdError error);
}
