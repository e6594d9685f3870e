/*
 * Implemented by PreferencesWriter; each call takes the next position in the record.
 */
package app.core.sdk.storage;

/**
 * Writes a record's values one after the other; a ProfileReader reads them back in that order.
 */
public interface ProfileWriter {
    void writeString(String value);

    void writeInt(Integer value);
}
