/*
 * Single-method receiver that Notifier.dispatch and ValueSource.observe hand values to.
 */
package app.core.sdk.callback;

/**
 * Receives a value.
 */
public interface ValueCallback2<T> {
    void onValue(T value);
}
