/*
 * React root view that also acts as an event-bridge receiver. It forwards each event, with or
 * without a callback, to the single receiver set through setEventBridgeEventReceiver. Until a
 * receiver is set, or after it is set to null, events are dropped without notice, and any callback
 * is never passed on.
 */
package com.tencent.rn.mischneider;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReadableMap;

public class MSREventBridgeAwareReactRootView extends ReactRootView implements EventBridgeReceiver {
    /**
     * Holds only one delegate; each call to the setter replaces the previous one.
     */
    private EventBridgeReceiver eventReceiver;

    @Override
    public void onEvent(String event, ReadableMap params) {
        if(this.eventReceiver == null){
            return;
        }

        eventReceiver.onEvent(event, params);
    }

    @Override
    public void onEvent(String event, ReadableMap params, EventCallback callback) {
        if(eventReceiver == null){
            return;
        }

        eventReceiver.onEvent(event, params, callback);
    }

    public void setEventBridgeEventReceiver(EventBridgeReceiver receiver) {
        this.eventReceiver = receiver;
    }

    public MSREventBridgeAwareReactRootView(@NonNull Context context) {
        super(context);
    }

    public MSREventBridgeAwareReactRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MSREventBridgeAwareReactRootView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
