/*
 * Reads PreferencesWriter's layout back. Each read takes the next key in the order 0, 1, 2, so
 * reads must mirror the writes in order and type, and a missing key reads as null.
 */
package app.core.sdk.storage;

import android.content.SharedPreferences;

import java.io.FileNotFoundException;

/**
 * Reads back a record a PreferencesWriter wrote into SharedPreferences, value by value.
 */
public class PreferencesReader implements ProfileReader {

    private final SharedPreferences preferences;
    private int index;

    private PreferencesReader(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A reader of the record stored in the preferences; FileNotFoundException when none is stored.
     */
    public static PreferencesReader from(SharedPreferences preferences) throws FileNotFoundException {
        // PreferencesWriter puts count after every value, so only a record with at least one
        // written value passes this check.
        if (!preferences.contains(PreferencesWriter.KEY_COUNT)) {
            throw new FileNotFoundException("no record stored");
        }
        return new PreferencesReader(preferences);
    }

    @Override
    public String readString() {
        String key = String.valueOf(index++);
        return preferences.contains(key) ? preferences.getString(key, null) : null;
    }

    @Override
    public Integer readInt() {
        String key = String.valueOf(index++);
        // contains separates an absent key, read as null, from a stored 0, which getInt's default
        // alone would hide.
        return preferences.contains(key) ? preferences.getInt(key, 0) : null;
    }
}
