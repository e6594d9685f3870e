/*
 * Records implement writeTo, calling the writer's methods in the order a reader expects.
 */
package app.core.sdk.storage;

/**
 * A record that writes itself to a ProfileWriter.
 */
public interface ProfileWritable {
    void writeTo(ProfileWriter writer);
}
