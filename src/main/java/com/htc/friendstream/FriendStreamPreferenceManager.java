/*
 * Keeps the app's settings in the default SharedPreferences, with typed getters and puts plus one
 * pair of per-account flags, composable and displayable. Each flag lives under a key made of a
 * fixed prefix followed by the account type. decodeAccountTypeFromKey reverses that join, so code
 * that only sees a key can find the account it belongs to. Every instance reads and writes the
 * same default file, so a value put through one manager is seen by any other.
 */
package com.htc.friendstream;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * The app's preference store: the default SharedPreferences, shared by the settings screen, the
 * stream and the preferences provider. Every put is saved at once.
 */
public class FriendStreamPreferenceManager {
    /**
     * The prefix and the account type are joined with no separator, for example
     * "pk_composable_com.example.mail".
     */
    private static final String KEY_COMPOSABLE = "pk_composable_";
    private static final String KEY_DISPLAYABLE = "pk_displayable_";

    private final SharedPreferences mPrefs;

    public FriendStreamPreferenceManager(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Gives back the account type of a pk_composable_ or pk_displayable_ key, or null for any
     * other key.
     */
    public static String decodeAccountTypeFromKey(String key) {
        // Neither prefix is a prefix of the other, so the loop order does not matter. For
        // "pk_displayable_com.example.stream" the second prefix matches, and substring(15) gives
        // "com.example.stream". A key that is exactly a prefix gives an empty type, and a null key
        // throws NullPointerException.
        for (String prefix : new String[] { KEY_COMPOSABLE, KEY_DISPLAYABLE }) {
            if (key.startsWith(prefix)) {
                return key.substring(prefix.length());
            }
        }
        return null;
    }

    public boolean getPluginComposable(String accountType, boolean defValue) {
        return getBoolean(KEY_COMPOSABLE + accountType, defValue);
    }

    public void setPluginComposable(String accountType, boolean composable) {
        putBoolean(KEY_COMPOSABLE + accountType, composable);
    }

    /**
     * defValue is returned only when the key has never been stored, so each caller picks how an
     * account with no saved choice is treated.
     */
    public boolean getPluginDisplayable(String accountType, boolean defValue) {
        return getBoolean(KEY_DISPLAYABLE + accountType, defValue);
    }

    public void setPluginDisplayable(String accountType, boolean displayable) {
        putBoolean(KEY_DISPLAYABLE + accountType, displayable);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public Map<String, ?> getAll() {
        return mPrefs.getAll();
    }

    public boolean contains(String key) {
        return mPrefs.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        // commit() writes synchronously, so the value is stored before the next line of the caller
        // runs. Each put opens its own editor, so two puts are two separate writes, and commit's
        // success flag is dropped.
        mPrefs.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).commit();
    }

    public void putFloat(String key, float value) {
        mPrefs.edit().putFloat(key, value).commit();
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).commit();
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).commit();
    }
}
