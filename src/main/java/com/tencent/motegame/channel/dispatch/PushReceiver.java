/*
 * A base for push handlers bound to one business id: subclasses decode packets in onReceive, while
 * the base records the last two states passed to onStateChanged so a subclass can see which
 * transition just happened.
 */
package com.tencent.motegame.channel.dispatch;

import com.tencent.motegame.channel.ChannelEvent;
import com.tencent.motegame.channel.ChannelMessage;

/**
 * Receives the PC's pushes of one business id, and the channel's state changes, on the main
 * thread while registered with ChannelDispatcher.
 */
public abstract class PushReceiver {

    private final int businessId;
    private ChannelEvent currentState = ChannelEvent.INIT;
    private ChannelEvent previousState = ChannelEvent.INIT;

    public PushReceiver(int businessId) {
        this.businessId = businessId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public abstract void onReceive(ChannelMessage packet);

    /**
     * Moves current into previous before storing the new state, so after calls with A then B
     * previousState is A and currentState is B; an override that skips super stops this history.
     */
    public void onStateChanged(ChannelEvent newState) {
        previousState = currentState;
        currentState = newState;
    }

    public ChannelEvent currentState() {
        return currentState;
    }

    public ChannelEvent previousState() {
        return previousState;
    }
}
