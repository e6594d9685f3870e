/*
 * Base for handlers of the React Native event bridge. A subclass implements both onEvent forms and
 * reads the hosting screen from activity, which is null before setActivity and after destroy.
 */
package com.tencent.rn.container.event;

import android.support.v4.app.FragmentActivity;

import com.tencent.rn.mischneider.EventBridgeReceiver;

/**
 * Does what the events of a React Native page ask, for the screen hosting the page: the screen hands
 * each event it receives from the page's event bridge to onEvent. A subclass handles the events it
 * knows; the screen is set with setActivity and released with destroy.
 */
public abstract class EventDispatcher implements EventBridgeReceiver {
    protected FragmentActivity activity;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The screen is going away: it is let go. */
    public void destroy() {
        activity = null;
    }
}
