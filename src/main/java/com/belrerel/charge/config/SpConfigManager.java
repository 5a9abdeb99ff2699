/*
 * Reads and writes single values in any named preferences file, opened through the app from
 * Utils.getApp(), so callers pass no context. Both methods pick the typed accessor from the
 * runtime class of the object they are given.
 */
package com.belrerel.charge.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrerel.charge.utils.Utils;

/**
 * 配置存取: values kept in the SharedPreferences file of the given name. The type of a value is the
 * type of the default passed to get (Integer, Boolean, Long, Float, else String).
 */
public class SpConfigManager {

    private static SharedPreferences sp(String configName) {
        return Utils.getApp().getSharedPreferences(configName, Context.MODE_PRIVATE);
    }

    public static Object get(String configName, String key, Object defaultValue) {
        SharedPreferences sp = sp(configName);
        // The default's class picks the accessor: get("cfg", "k", 0) returns an Integer, and
        // get("cfg", "k", 0L) returns a Long.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Every other type, and a null default, is read as a String, and a non-String default is
        // passed as its toString.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * The value must be read back with a default of the same type, or the typed getter fails on
     * the stored type.
     */
    public static void put(String configName, String key, Object value) {
        SharedPreferences.Editor editor = sp(configName).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value goes through putString with null, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
