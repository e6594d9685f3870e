/*
 * Receives a reply paired with its request, or a message transferred with its connection.
 */
package com.tencent.motegame.channel;

public interface ReplyListener {

    void onReply(ChannelMessage request, ChannelMessage message);

    void onTransfer(ChannelConnection connection, ChannelMessage message);
}
