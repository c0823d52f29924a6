/*
 * A shared instance over its own prefs file that holds a last time, ints under any key, and the
 * set of pending apps kept as one JSON string. getPendingApps parses that string with Gson into an
 * insertion-ordered set and saveApps writes the whole set back, so a change is a read, a modify
 * and a save of the full set.
 */
package com.special.common.config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.special.common.AppInfo;
import com.special.common.prefs.BasePrefs;
import com.special.utils.Lazy;

import java.util.LinkedHashSet;
import java.util.Set;

/** Times, counts and the apps waiting to be opened, kept in its prefs file. */
public class CooldownStore extends BasePrefs {

    private static final String KEY_PENDING_APPS = "pending_apps";

    private static final Lazy<CooldownStore> instance = new Lazy<CooldownStore>() {
        @Override
        protected CooldownStore create() {
            return new CooldownStore();
        }
    };

    public static CooldownStore getInstance() {
        return instance.get();
    }

    public long getLastTime() {
        return getLong("last_time", 0L);
    }

    public void setInt(String key, int value) {
        // Takes any key; the keys share this one file, so reusing a key stored with another type
        // makes that typed getter return its default.
        putInt(key, value);
    }

    public Set<AppInfo> getPendingApps() {
        // "[]" is the default, so an absent key parses to an empty set; adding through
        // AppInfo.equals keeps only the first entry for each package.
        Set<AppInfo> apps = new Gson().fromJson(getString(KEY_PENDING_APPS, "[]"),
                new TypeToken<LinkedHashSet<AppInfo>>() { }.getType());
        // Gson returns null for the JSON text null, hence the fallback to a new empty set.
        return apps == null ? new LinkedHashSet<AppInfo>() : apps;
    }

    public void saveApps(Set<AppInfo> apps) {
        putString(KEY_PENDING_APPS, new Gson().toJson(apps));
    }
}
