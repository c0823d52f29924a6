/*
 * A shared instance over its own prefs file that maps each setting to a fixed key with a default,
 * so an absent key always reads as that default. Values written with a putter are read back by the
 * getter of the same type and key. Several flags and times here have a getter but no setter in
 * this class, so they keep their default unless the key was stored elsewhere.
 */
package com.special.common.config;

import com.special.common.prefs.BasePrefs;
import com.special.utils.Lazy;

/** The app-wide settings, kept in its prefs file. */
public class AppConfig extends BasePrefs {

    /**
     * AppConfig has no fields of its own; every value lives in the prefs file, so this instance
     * holds no state.
     */
    private static final Lazy<AppConfig> instance = new Lazy<AppConfig>() {
        @Override
        protected AppConfig create() {
            return new AppConfig();
        }
    };

    public static AppConfig getInstance() {
        return instance.get();
    }

    public boolean isSplashEnabled() {
        return getBoolean("splash_enabled", true);
    }

    public boolean isCommerceEnabled() {
        return getBoolean("commerce_enabled", false);
    }

    public long getLastCommerceTime() {
        // 0 is returned until a time has been stored, so callers can read 0 as never.
        return getLong("last_commerce_time", 0L);
    }

    public long getFirstLaunchTime() {
        return getLong("first_launch_time", 0L);
    }

    public void setFirstLaunchTime(long time) {
        putLong("first_launch_time", time);
    }

    public long getInstallTime() {
        // Install time and first-launch time are separate keys, both 0 until set.
        return getLong("install_time", 0L);
    }

    public void setInstallTime(long time) {
        putLong("install_time", time);
    }

    public int getLaunchCount() {
        // Incrementing is a read then a write, getLaunchCount() + 1 passed to setLaunchCount;
        // apply() updates the in-memory value at once, so the next read already sees it.
        return getInt("launch_count", 0);
    }

    public void setLaunchCount(int count) {
        putInt("launch_count", count);
    }

    /** The time of the last scene launch request. */
    public void recordTime(long time) {
        putLong("record_time", time);
    }

    /** The time of the last cloud config pull. */
    public long getLastTimestamp() {
        return getLong("last_timestamp", 0L);
    }

    public boolean isLocked() {
        return getBoolean("locked", false);
    }

    public boolean isGuideShowing() {
        // guide_shown and guide_checked can only be turned on here; no method in this class resets
        // them, so once true they stay true.
        return getBoolean("guide_shown", false);
    }

    public boolean isGuideBlocked() {
        return getBoolean("guide_checked", false);
    }

    public void recordShown() {
        putBoolean("guide_shown", true);
    }

    public void recordChecked() {
        putBoolean("guide_checked", true);
    }

    /** Whether the user has accepted the privacy terms. */
    public boolean isReady() {
        return getBoolean("ready", false);
    }

    /** The scene that brought up the locker window. */
    public int getSceneId() {
        // 0 until a scene id has been stored.
        return getInt("scene_id", 0);
    }

    public void setSceneId(int sceneId) {
        putInt("scene_id", sceneId);
    }

    public boolean isShowBlocked() {
        return getBoolean("show_blocked", false);
    }

    /** The user's master switch of the scene windows. */
    public boolean isSwitchOn() {
        // Defaults to on, so a fresh install shows the scene windows until the user turns them
        // off.
        return getBoolean("switch_on", true);
    }

    public void setSwitchOn(boolean on) {
        putBoolean("switch_on", on);
    }

    public void setCooldownSeconds(int seconds) {
        // Stored as given; no range is checked, so 0 or a negative value is kept too.
        putInt("cooldown_seconds", seconds);
    }

    public void setCity(String city) {
        // SharedPreferences treats putString with null as a removal, so a later read of "city"
        // gives its default.
        putString("city", city);
    }

    public long getLastCleanTime() {
        return getLong("last_clean_time", 0L);
    }

    public void setLastCleanTime(long time) {
        putLong("last_clean_time", time);
    }

    public int getVirusCount() {
        return getInt("virus_count", 0);
    }

    public int getGarbageCount() {
        return getInt("garbage_count", 0);
    }

    public void markRedDotShown() {
        putBoolean("red_dot_shown", true);
    }

    public long getLastScanTime() {
        return getLong("last_scan_time", 0L);
    }

    public void setLastNetMeasureTime(long time) {
        putLong("last_net_measure_time", time);
    }

    public boolean isFirstLaunch() {
        // Defaults to true and no method here writes it, so it reads true unless the key was
        // stored as false.
        return getBoolean("first_launch", true);
    }

    public void setTabState(int tab, int state) {
        // One key per tab: setTabState(2, 1) writes 1 under "tab_state_2".
        putInt("tab_state_" + tab, state);
    }

    public boolean isNewUser() {
        return getBoolean("new_user", true);
    }

    /** Ends the first run: the user is no longer new. */
    public void consumeFirstRun() {
        // new_user defaults to true; a repeated call just writes false again.
        putBoolean("new_user", false);
    }

    public void setStartupFlag(boolean started) {
        putBoolean("startup_flag", started);
    }

    public void setLaunchHandled(boolean handled) {
        putBoolean("launch_handled", handled);
    }

    public boolean isOverlayPending() {
        return getBoolean("overlay_pending", false);
    }

    public void setOverlayPending(boolean pending) {
        putBoolean("overlay_pending", pending);
    }

    public void clearOverlayPending() {
        // The same write as setOverlayPending(false), which is also the key's default.
        setOverlayPending(false);
    }

    public boolean isFeatureEnabled() {
        return getBoolean("feature_enabled", true);
    }

    public boolean isPreviewAllowed() {
        return getBoolean("preview_allowed", true);
    }
}
