/*
 * Wraps the app's default SharedPreferences so that callers read and write booleans and strings by
 * key, with fixed defaults.
 */
package com.selvitia.moviesdownloadapp.mainpac;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small store over the app's default SharedPreferences.
 */
public class TinyDB {

    private SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** False when the key was never set. */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background but updates the shared in-memory values at
        // once, so a following get through any TinyDB already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    /** "" when the key was never set. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
