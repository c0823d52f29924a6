package app.ads.interstitial;

import android.app.KeyguardManager;
import android.content.Context;

import app.ads.AdManager;
import app.ads.AdPlacements;
import app.weather.WeatherService;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.special.connector.weather.bean.WeatherBean;
import com.special.splash.policy.Dispatcher;

/** What the lock-screen windows ask of the rest of the app: weather, the web-panel switch, the keyguard, the shortcut pages, the ads. */
public class AppHelper {

    public static WeatherBean getCachedWeather() {
        return WeatherService.getInstance().getCachedWeather();
    }

    /** Whether the lock window shows the web news panel instead of the shortcut buttons. */
    public static boolean isFeatureEnabled() {
        return CloudConfig.getBooleanValue(1, "locker", "web_panel", false);
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /** Opens the page of a shortcut: 1 cooler, 2 clean, 3 speed. */
    public static void dispatchAction(Context context, byte type) {
        if (type == 1) {
            Dispatcher.dispatch(context, Dispatcher.ACTION_CPU);
        } else if (type == 2) {
            Dispatcher.dispatch(context, Dispatcher.ACTION_CLEAN);
        } else if (type == 3) {
            Dispatcher.dispatch(context, Dispatcher.ACTION_BOOST);
        }
    }

    /** Preloads the ads of the lock window's two slots. */
    public static void refreshRequests() {
        AdManager.getInstance().preload(AdPlacements.AdConfig.placementIdA, null);
        AdManager.getInstance().preload(AdPlacements.AdConfig.placementIdD, null);
    }
}
