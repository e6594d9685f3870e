/*
 * Contract the event bridge delivers page events through: one-way events use the two-argument
 * onEvent, and events expecting a reply use the callback form.
 */
package com.tencent.rn.mischneider;

import com.facebook.react.bridge.ReadableMap;

/**
 * Receives the events a React Native page sends through the event bridge: a screen hosting the page,
 * or the page's root view (MSREventBridgeAwareReactRootView), which hands them on.
 */
public interface EventBridgeReceiver {
    void onEvent(String event, ReadableMap params);

    /** An event the page waits an answer to, given through callback. */
    void onEvent(String event, ReadableMap params, EventCallback callback);
}
