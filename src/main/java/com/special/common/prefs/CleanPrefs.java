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

    /** The cards name the tip's members in two ways: isRedDotEnabled/isActive, hasRedDotShown/isDismissed,
     * isRedDotClicked/isShown and markRedDotShown/markShown read and write the same values; once the first
     * tip is marked shown, hasRedDotShown/isDismissed tell the cards to go on to their second tips. */
    public static boolean isRedDotEnabled(int type) {
        return isActive(type);
    }

    public static boolean hasRedDotShown(int type) {
        return isDismissed(type);
    }

    public static void markRedDotShown(int type) {
        markShown(type);
    }

    public static boolean isRedDotClicked(int type) {
        return isShown(type);
    }

    public static int getRedDotType(int type) {
        return get().getInt("dot_type_" + type, 0);
    }

    /** Whether the card's tip is to be offered. */
    public static boolean isActive(int type) {
        return get().getBoolean("tip_active_" + type, true);
    }

    public static boolean isDismissed(int type) {
        return get().getBoolean("tip_shown_" + type, false);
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
