/*
 * A single method, so a lambda can be passed to subscribe.
 */
package lib.common.base.async;

/**
 * Receives the value a ValueSource produced.
 */
public interface ValueCallback<T> {
    void onValue(T value);
}
