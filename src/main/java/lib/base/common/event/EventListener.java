/*
 * Single-method callback invoked with the event key and an optional payload.
 */
package lib.base.common.event;

import android.support.annotation.Nullable;

/**
 * Receives the events of the types it was registered for, on the posting thread.
 */
public interface EventListener {
    void onEvent(EventType event, @Nullable Object data);
}
