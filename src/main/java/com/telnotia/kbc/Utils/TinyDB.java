/*
 * Reads and writes single string and long values in the app's default shared preferences, so a
 * value written through one screen's context can be read through another's.
 */
package com.telnotia.kbc.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small wrapper over the app's default SharedPreferences. A key never written reads as "" or 0.
 */
public class TinyDB
{
    SharedPreferences preferences;

    public TinyDB(Context context)
    {
        preferences=PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key)
    {
        return preferences.getString(key, "");
    }

    public long getLong(String key)
    {
        return preferences.getLong(key, 0);
    }

    public void putString(String key, String value)
    {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read made straight afterwards already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value)
    {
        preferences.edit().putLong(key, value).apply();
    }
}
