/*
 * ChannelConnection reuses these values: CONNECTED when the socket connects and INIT when it
 * closes.
 */
package com.tencent.motegame.channel;

/**
 * State of the channel to the PC: INIT while no authorized connection is open, CONNECTED once the
 * PC has accepted the phone.
 */
public enum ChannelEvent {
    INIT, CONNECTED
}
