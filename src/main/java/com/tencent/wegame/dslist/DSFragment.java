/*
 * A fragment base that implements EventRegistry by passing each add or remove call, keyed by event
 * name, to its own EventDispatcher; removing a listener takes only the name.
 */
package com.tencent.wegame.dslist;

import android.support.annotation.NonNull;

import com.tencent.wegame.appbase.WGFragment;

import app.request.guard.DestroyCheck;

public class DSFragment extends WGFragment implements DestroyCheck, EventRegistry {
    private EventDispatcher eventDispatcher = new EventDispatcher();

    @Override
    public void addEventListener(@NonNull String name, @NonNull EventRegistry.EventListener listener) {
        eventDispatcher.addListener(name, listener);
    }

    @Override
    public void removeEventListener(@NonNull String name) {
        eventDispatcher.removeListener(name);
    }
}
