/*
 * Stand-in for the ad SDK: the clean card's load listener.
 */
package app.ad.sdk.core.loader;

import com.cmcm.ad.interfaces.O00000o;
import com.cmcm.ad.interfaces.O0000Oo;
import java.util.List;

public interface AdLoadListener {

    void onAdLoaded(List<O00000o> ads);

    void onAdFailed(O0000Oo error);
}
