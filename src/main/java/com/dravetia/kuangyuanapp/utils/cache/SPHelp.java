/*
 * Stores and reads single values in two private SharedPreferences files opened through the App.app
 * context, one for app-wide settings and one for the user. The public getters and setters only
 * choose the file and then share get and set, which branch on the runtime type of the default or
 * the value. saveAppParam and put are plain forwards to setAppParam, so all three write the same
 * file.
 */
package com.dravetia.kuangyuanapp.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravetia.kuangyuanapp.App;

/**
 * SharedPreferences access. App params live in one file for the whole app; user params in a
 * second file that logout resets key by key. A value is read back with the type of the default.
 */
public class SPHelp {

    private static final String APP_FILE = "app_param";
    private static final String USER_FILE = "user_param";

    /**
     * The file is looked up on each call through App.app, so App.app must be set before any of
     * these methods runs.
     */
    private static SharedPreferences sp(String file) {
        return App.app.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static Object getAppParam(String key, Object defaultObject) {
        return get(sp(APP_FILE), key, defaultObject);
    }

    public static void setAppParam(String key, Object object) {
        set(sp(APP_FILE), key, object);
    }

    public static void saveAppParam(String key, Object object) {
        setAppParam(key, object);
    }

    public static void put(String key, Object object) {
        setAppParam(key, object);
    }

    public static Object getUserParam(String key, Object defaultObject) {
        return get(sp(USER_FILE), key, defaultObject);
    }

    public static void setUserParam(String key, Object object) {
        set(sp(USER_FILE), key, object);
    }

    /**
     * Branches in order Boolean, Integer, Long, Float, else String. SharedPreferences throws
     * ClassCastException when a key holds another type than the one asked for, so a key written as
     * a String and read with the default 0 fails.
     */
    private static Object get(SharedPreferences sp, String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Every other default, Double included, is read as a String: a missing key with default
        // 1.5 gives back the String "1.5", and a null default gives null.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    private static void set(SharedPreferences sp, String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Types outside the four are stored by toString and must be read back with a String
            // default; a null value is passed to putString, which SharedPreferences treats as
            // removing the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates memory at once and writes to disk in the background, with no result to
        // check.
        editor.apply();
    }
}
