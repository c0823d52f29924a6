/*
 * Gives each subclass a private SharedPreferences file named after its runtime class, with typed
 * getters and putters on top. Each getter looks the key up in the whole map and hands the value
 * back only if it has the asked type, else the default; each putter writes one key with apply().
 */
package com.special.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;

/**
 * A prefs file of its own per subclass. A getter hands back its default where the value
 * is absent or stored under the same key with another type.
 */
public class BasePrefs {

    protected SharedPreferences prefs() {
        // getClass() is the runtime subclass, so AppConfig and CooldownStore write to separate
        // files; renaming or moving a subclass changes its file name, and values stored under the
        // old name are no longer found.
        return BaseApplication.getContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Class<T> type, T defaultValue) {
        // getAll() instead of a typed get, so a value stored with another type gives the default
        // rather than a ClassCastException.
        Object value = prefs().getAll().get(key);
        // isInstance is also false for null, so a missing key gives the default;
        // getInt("launch_count", 0) with a Long stored there returns 0.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        return read(key, Integer.class, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        // Integer and Long are separate types: an int stored under a key is not returned by
        // getLong.
        return read(key, Long.class, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return read(key, String.class, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return read(key, Boolean.class, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after already sees the new value.
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
