/*
 * Observation contract whose implementers decide when observe's callback gets each value.
 */
package app.core.sdk.callback;

/**
 * A value that changes over time: an observer gets each new value.
 */
public interface ValueSource<T> {
    void observe(ValueCallback2<T> callback);
}
