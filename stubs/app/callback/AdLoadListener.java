/*
 * Stand-in for the ad SDK: the charging window's load listener.
 */
package app.callback;

import com.cmcm.ad.interfaces.O00000o;
import com.cmcm.ad.interfaces.O0000Oo;
import java.util.List;

public interface AdLoadListener {

    void onLoaded(List<O00000o> ads);

    void onFailed(O0000Oo error);
}
