/*
 * Reads and writes single values in named private SharedPreferences files through the application
 * context. The runtime type of the value (when putting) or of the default (when getting) picks the
 * typed accessor. A value must therefore be read back with a default of the type it was written
 * with.
 */
package com.tencent.wegame.framework.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's named SharedPreferences files. A value is read back with a default of
 * the same type (Boolean, Integer, Long, Float or String), which also decides how it is read.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    private static SharedPreferences preferences(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The value stored under key in the file name, or defaultValue when there is none.
     */
    public static Object getValue(Context context, String name, String key, Object defaultValue) {
        SharedPreferences preferences = preferences(context, name);
        // Checked first, so a missing key returns defaultValue exactly as given, null included.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        // If the key holds a value of another type than the default, the typed getter throws
        // ClassCastException.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else {
            // Any other default, such as a Double, reads a string and passes the default's
            // toString() as the fallback.
            return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
    }

    /**
     * Stores value under key in the file name.
     */
    public static void putValue(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context, name).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their toString(); a null value goes to putString as null,
            // which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk asynchronously, but getValue sees the new value at once.
        editor.apply();
    }
}
