/*
 * Keeps callbacks in a list guarded by the object's lock. Add and remove hold the lock, and
 * dispatch copies the list under it before calling anyone.
 */
package app.core.sdk.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * A Notifier over a list of callbacks, told in the order they were added; a callback added twice
 * is told once.
 */
public class CallbackList<T> implements Notifier<T> {

    private final List<ValueCallback2<T>> callbacks = new ArrayList<>();

    @Override
    public synchronized void addCallback(ValueCallback2<T> callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public synchronized void removeCallback(ValueCallback2<T> callback) {
        callbacks.remove(callback);
    }

    @Override
    public void dispatch(T value) {
        List<ValueCallback2<T>> current;
        synchronized (this) {
            // Callbacks run on this copy outside the lock, so a callback may add or remove
            // callbacks while being told. Such changes apply from the next dispatch, and a
            // callback removed meanwhile still gets this value.
            current = new ArrayList<>(callbacks);
        }
        for (ValueCallback2<T> callback : current) {
            callback.onValue(value);
        }
    }
}
