/*
 * Receives channel messages and channel events through two separate callbacks.
 */
package com.tencent.motegame.channel;

public interface PacketListener {
    void onPacket(ChannelMessage message);

    void onEvent(ChannelEvent event);
}
