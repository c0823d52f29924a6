/*
 * Decides whether a scene launch or the network-change screen may go ahead, gating each request on
 * locker state, network readiness, cloud and device flags and a shared throttle. scheduleStart
 * polls the locker every 2.5 s until it is off, then after 1 s hands off to dispatchStart, which
 * ends in SceneTaskManager.showScene. handleRequest is a separate path that launches
 * NetworkChangesActivity, and checkAndPrepare opens the guide dialog when the feature is on and
 * guide flags are clear. Refusals are recorded through EventLogger, and on the scene path also
 * through ActivityReporter. Both launch paths share the static throttle state used by isThrottled.
 */
package app.splash;

import android.content.Context;
import android.os.Handler;

import com.special.assistant.StringDecryptor;
import com.special.assistant.cloudconfig.CloudConfigValues;
import com.special.assistant.provider.WeatherService;
import com.special.assistant.report.ActivityReporter;
import com.special.assistant.rule.AdScheduler;
import com.special.assistant.rule.AssistantLog;
import com.special.common.config.AppConfig;
import com.special.common.config.DeviceState;
import com.special.common.report.EventLogger;
import com.special.feature.FeatureSwitch;

public class LaunchScheduler {

    public static final String LOG_TAG = StringDecryptor.decrypt("");
    public static final String LOG_TAG_DETAIL = StringDecryptor.decrypt("");

    /**
     * Time in ms of the last call that passed the throttle; starting at 0 lets the first check
     * pass.
     */
    private static long lastCallTime;
    /**
     * Collects an entry for each throttled call, sent with the next passing call and then cleared.
     */
    private static String logBuffer = "";

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. The locker retry has no limit and reposts itself for as long as the locker stays
     * enabled.
     */
    public static synchronized void scheduleStart(final Context context, final int mode) {
        if (mode == 1) {
            AppConfig.getInstance().recordTime(System.currentTimeMillis());
        }

        if (!WeatherService.getInstance().isLockerEnabled()) {
            AssistantLog.log(LOG_TAG, StringDecryptor.decrypt(""));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchDelayed(context, mode);
                }
            }, 1000);
        } else {
            AssistantLog.log(LOG_TAG, StringDecryptor.decrypt(""));
            // try again later
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-entering with mode 1 records the current time again on each retry.
                    scheduleStart(context, mode);
                }
            }, 2500);
        }
    }

    private static synchronized void launchDelayed(Context context, int mode) {
        dispatchStart(context, mode);
    }

    public static void dispatchStart(Context context, int mode) {
        EventLogger.logEvent((byte) 1, mode, 0, 0);
        AssistantLog.log(LOG_TAG, StringDecryptor.decrypt("") + mode);

        // check network
        if (!AdScheduler.checkNetworkReady()) {
            // In event type 4 the last argument is the refusal reason: 1 network, 2 locker, 4
            // throttle, 5 recent request.
            EventLogger.logEvent((byte) 4, mode, 0, 1);
            ActivityReporter.report(NetworkUtils.getNetworkType(), 7, 800007, 0, mode);
            AssistantLog.log(LOG_TAG, StringDecryptor.decrypt("") + mode);
            return;
        }

        // skip if blocked
        if (handleBlocked(context, mode)) {
            AssistantLog.log(LOG_TAG, StringDecryptor.decrypt("") + mode);
            return;
        }

        // Reached only when the network is ready and handleBlocked found no block.
        SceneTaskManager.getInstance().showScene(context, mode);
    }

    public static void handleRequest(Context context, int mode) {
        EventLogger.logEvent((byte) 1, mode, 0, 0);
        EventLogger.logEvent((byte) 2, mode, 5, 0);

        // This path uses 5 as the third event argument, with its own reason codes 9, 3 and 4.
        if (!CloudConfigValues.isEnabled()) {
            EventLogger.logEvent((byte) 4, mode, 5, 9);
            AssistantLog.log(LOG_TAG, StringDecryptor.decrypt(""));
            return;
        }

        // check device state
        if (DeviceState.isBusy() || DeviceState.isRestricted()) {
            EventLogger.logEvent((byte) 4, mode, 5, 3);
            AssistantLog.log(LOG_TAG, StringDecryptor.decrypt(""));
            return;
        }

        // throttle check
        if (isThrottled(mode)) {
            EventLogger.logEvent((byte) 4, mode, 5, 4);
            AssistantLog.log(LOG_TAG, StringDecryptor.decrypt(""));
            return;
        }

        EventLogger.logEvent((byte) 3, mode, 5, 0);
        NetworkChangesActivity.launch(context);
    }

    public static void checkAndPrepare(Context context) {
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        if (AppConfig.getInstance().isLocked()) {
            return;
        }
        // The flag check and the recording share the class lock with scheduleStart and
        // launchDelayed, so they don't interleave with those.
        synchronized (LaunchScheduler.class) {
            if (AppConfig.getInstance().isGuideShowing() || AppConfig.getInstance().isGuideBlocked()) {
                return;
            }

            AppConfig.getInstance().recordShown();
            AppConfig.getInstance().recordChecked();

            AutoGuideDialogActivity.startGuide(context);
        }
    }

    private static boolean handleBlocked(Context context, int mode) {
        // The locker check comes before isThrottled, so a locker-blocked call doesn't reset the
        // throttle window.
        if (WeatherService.getInstance().getLockerState() != 0) {
            AssistantLog.log(LOG_TAG, StringDecryptor.decrypt(""));
            EventLogger.logEvent((byte) 4, mode, 0, 2);
            ActivityReporter.report(NetworkUtils.getNetworkType(), 7, 800010, 0, mode);
            return true;
        }

        if (isThrottled(mode)) {
            AssistantLog.log(LOG_TAG, StringDecryptor.decrypt(""));
            EventLogger.logEvent((byte) 4, mode, 0, 4);
            // The report code carries the mode, e.g. mode 4 gives 800104.
            ActivityReporter.report(NetworkUtils.getNetworkType(), 7, 800100 + mode, 0, mode);
            return true;
        }

        // Only mode 4 is subject to the recent-request check.
        if (mode == 4 && AdScheduler.isRecentlyRequested()) {
            EventLogger.logEvent((byte) 4, mode, 0, 5);
            AssistantLog.log(LOG_TAG, StringDecryptor.decrypt(""));
            ActivityReporter.report(NetworkUtils.getNetworkType(), 7, 800013, 0, mode);
            return true;
        }

        return false;
    }

    public static boolean isThrottled(int mode) {
        long now = System.currentTimeMillis();
        // Passes when at least 3000 ms have elapsed or the clock hasn't moved forward. Example:
        // last 10000, now 12000 gives 2000 and is throttled; now 13000 passes and becomes the new
        // start.
        if (now - lastCallTime >= 3000 || now - lastCallTime <= 0) {
            lastCallTime = now;
            EventLogger.logEventWithDetail((byte) 8, mode, 0, 0, logBuffer);
            logBuffer = "";
            return false;
        }

        // Throttled calls leave lastCallTime unchanged, so the window always counts from the last
        // passing call.
        logBuffer += mode + StringDecryptor.decrypt("") + now
                + StringDecryptor.decrypt("");
        return true;
    }

    public static void prepare(Context context) {
        checkAndPrepare(context);
    }
}
