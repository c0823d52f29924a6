package app.splash;

import android.content.Context;
import android.net.ConnectivityManager;

import com.special.assistant.resources.ScreenType;
import com.special.base.application.BaseApplication;
import com.special.utils.DensityUtils;
import com.special.utils.DeviceUtils;

/** The connection a scene is asked for on: Wi-Fi (PRIMARY), mobile data (SECONDARY) or none. */
public class NetworkUtils {

    public static ScreenType getNetworkType() {
        Context context = BaseApplication.getContext();
        if (!DeviceUtils.isNetworkConnected(context)) {
            return ScreenType.NONE;
        }
        return DensityUtils.getNetworkType(context) == ConnectivityManager.TYPE_WIFI ? ScreenType.PRIMARY : ScreenType.SECONDARY;
    }
}
