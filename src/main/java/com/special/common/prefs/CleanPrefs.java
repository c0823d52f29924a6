package com.special.common.prefs;

/** The home cards' tips and red dots, per feature type. */
public final class CleanPrefs extends BasePrefs {

    private static CleanPrefs prefs;

    private static synchronized CleanPrefs get() {
        if (prefs == null) {
            prefs = new CleanPrefs();
        }
        return prefs;
    }

    public static void init() {
        get().prefs();
    }

    public static boolean isRedDotEnabled(int type) {
        return get().getBoolean("dot_enabled_" + type, true);
    }

    public static boolean hasRedDotShown(int type) {
        return get().getBoolean("dot_shown_" + type, false);
    }

    public static void markRedDotShown(int type) {
        get().putBoolean("dot_shown_" + type, true);
    }

    public static boolean isRedDotClicked(int type) {
        return get().getBoolean("dot_clicked_" + type, false);
    }

    public static int getRedDotType(int type) {
        return get().getInt("dot_type_" + type, 0);
    }

    /** Whether the card's tip is to be offered. */
    public static boolean isActive(int type) {
        return get().getBoolean("tip_active_" + type, true);
    }

    public static boolean isDismissed(int type) {
        return get().getBoolean("tip_dismissed_" + type, false);
    }

    public static boolean isShown(int type) {
        return get().getBoolean("tip_shown_" + type, false);
    }

    /** Marks the tip shown and counts the showing. */
    public static void markShown(int type) {
        get().putBoolean("tip_shown_" + type, true);
        get().putInt("tip_count_" + type, getCount(type) + 1);
    }

    public static int getCount(int type) {
        return get().getInt("tip_count_" + type, 0);
    }
}
