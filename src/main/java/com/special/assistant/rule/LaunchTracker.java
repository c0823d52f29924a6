package com.special.assistant.rule;

import com.special.assistant.cloudconfig.SessionPrefs;
import com.special.assistant.cloudconfig.UsageStats;

/** Bookkeeping of the scene cards shown: when, how often in the current time slot, and which card comes next. */
public class LaunchTracker {

    /** The time a card of the given type was shown. */
    public static void setTimestamp(int type, long time) {
        UsageStats.getInstance().putLong("card_time_" + type, time);
    }

    /** The last card's time, which AdScheduler's cooldown counts from. */
    public static void recordTime() {
        UsageStats.getInstance().setLastExitTime(System.currentTimeMillis());
    }

    /** One more card in the current time slot: each slot has the counter AdScheduler compares with its limit. */
    public static void incrementCount() {
        UsageStats stats = UsageStats.getInstance();
        switch (AdScheduler.getCurrentSlot()) {
            case 1:
                stats.incrementLaunchCount();
                break;
            case 2:
                stats.incrementCrashCount();
                break;
            case 3:
                stats.incrementPageViewCount();
                break;
            case 4:
                stats.incrementSessionCount();
                break;
            case 5:
                stats.incrementEventCount();
                break;
            default:
                break;
        }
    }

    /** The next card type in turn. */
    public static void advanceIndex() {
        SessionPrefs prefs = SessionPrefs.getInstance();
        prefs.setMode(prefs.getMode() + 1);
    }
}
