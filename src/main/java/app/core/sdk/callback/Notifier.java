/*
 * Contract implemented by CallbackList: add, remove and dispatch to ValueCallback2 receivers.
 */
package app.core.sdk.callback;

/**
 * Hands a value to every callback added to it.
 */
public interface Notifier<T> {
    void addCallback(ValueCallback2<T> callback);

    void removeCallback(ValueCallback2<T> callback);

    void dispatch(T value);
}
