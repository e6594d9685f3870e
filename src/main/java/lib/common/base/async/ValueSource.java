/*
 * A single method, so a lambda that takes the callback can serve as a source.
 */
package lib.common.base.async;

/**
 * A value produced on request: subscribe starts producing it and hands it to the callback.
 */
public interface ValueSource<T> {
    void subscribe(ValueCallback<T> callback);
}
