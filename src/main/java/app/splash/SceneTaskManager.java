package app.splash;

import android.content.Context;
import android.content.Intent;

import com.special.assistant.cloudconfig.UsageStats;
import com.special.common.report.EventLogger;

/** Shows the assistant scene that LaunchScheduler let through: mode 4 (a network change) is the Wi-Fi card, the others the card of the time slot. */
public class SceneTaskManager {

    private static final SceneTaskManager instance = new SceneTaskManager();

    public static SceneTaskManager getInstance() {
        return instance;
    }

    public void showScene(Context context, int mode) {
        UsageStats.getInstance().markUpdated();
        EventLogger.logEvent((byte) 3, mode, 0, 0);
        context.startActivity(new Intent(context, AssistantSecondActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(AssistantSecondActivity.EXTRA_WIFI_TYPE, mode));
    }
}
