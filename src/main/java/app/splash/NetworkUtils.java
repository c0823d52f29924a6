package app.splash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.special.assistant.resources.ScreenType;
import com.special.base.application.BaseApplication;

/** The connection a scene is asked for on: Wi-Fi (PRIMARY), mobile data (SECONDARY) or none. */
public class NetworkUtils {

    public static ScreenType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ScreenType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? ScreenType.PRIMARY : ScreenType.SECONDARY;
    }
}
