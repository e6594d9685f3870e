/*
 * ChannelCall reads both methods once, in its constructor, to build the outgoing message.
 */
package com.tencent.motegame.channel.request;

/**
 * A request to the PC: the business id it goes under and its encoded Wire body.
 */
public abstract class ChannelRequest {

    protected abstract int getBusinessId();

    protected abstract byte[] encodeBody();
}
