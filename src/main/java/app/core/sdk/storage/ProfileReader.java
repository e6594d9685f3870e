/*
 * Implemented by PreferencesReader, which reads back what PreferencesWriter stored.
 */
package app.core.sdk.storage;

/**
 * Reads a record's values back in the order a ProfileWriter wrote them; a value written as null
 * reads as null.
 */
public interface ProfileReader {
    String readString();

    Integer readInt();
}
