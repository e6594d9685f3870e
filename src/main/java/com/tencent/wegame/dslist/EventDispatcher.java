/*
 * Keeps actions in a map keyed by name, so adding under a name replaces the earlier action, and
 * each action runs at most once.
 */
package com.tencent.wegame.dslist;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one pending action per name (see {@link EventRegistry}).
 */
public class EventDispatcher {
    private final Map<String, EventRegistry.EventListener> listeners = new HashMap<>();

    public void addListener(String name, EventRegistry.EventListener listener) {
        listeners.put(name, listener);
    }

    public void removeListener(String name) {
        listeners.remove(name);
    }

    /**
     * Runs the action waiting under the name if its condition holds; it is dropped once run.
     * Returns whether it ran.
     */
    public boolean dispatch(String name) {
        EventRegistry.EventListener listener = listeners.get(name);
        // A missing action or a false condition leaves the map unchanged, so it can run on a later
        // dispatch.
        if (listener == null || !listener.checkCondition()) {
            return false;
        }
        // Removed before running, so a listener the action adds under this name survives.
        listeners.remove(name);
        listener.run();
        return true;
    }
}
