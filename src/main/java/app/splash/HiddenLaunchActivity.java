package app.splash;

import android.app.Activity;

import com.special.assistant.cloudconfig.UsageStats;

/** The assistant's session counter, which AdScheduler's session rule reads. */
public class HiddenLaunchActivity extends Activity {

    public static void reportSession() {
        UsageStats.getInstance().incrementSessionCount();
    }
}
