/*
 * Lays values out by position as the counterpart of PreferencesReader. Each write takes the next
 * index and rewrites count, so count always equals the number of values written.
 */
package app.core.sdk.storage;

import android.content.SharedPreferences;

/**
 * Writes a record into SharedPreferences: the n-th value under the key "n" (a null value is left
 * out), and the number of values under "count". The caller applies the editor.
 */
public class PreferencesWriter implements ProfileWriter {

    static final String KEY_COUNT = "count";

    private final SharedPreferences.Editor editor;
    private int index;

    public PreferencesWriter(SharedPreferences.Editor editor) {
        this.editor = editor;
        // An editor's clear is carried out before its puts when committed, so the new record
        // replaces every key the preferences held, including indexes past the new count.
        editor.clear();
    }

    @Override
    public void writeString(String value) {
        String key = String.valueOf(index++);
        if (value != null) {
            editor.putString(key, value);
        }
        editor.putInt(KEY_COUNT, index);
    }

    @Override
    public void writeInt(Integer value) {
        String key = String.valueOf(index++);
        if (value != null) {
            editor.putInt(key, value);
        }
        editor.putInt(KEY_COUNT, index);
    }
}
