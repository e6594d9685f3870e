/*
 * ChannelConnection encodes every outgoing message and drops any incoming frame whose decode
 * throws.
 */
package com.tencent.motegame.channel;

import java.io.IOException;

/**
 * Turns a ChannelMessage into the bytes of one frame on the wire and back.
 */
public interface MessageCodec {
    byte[] encode(ChannelMessage message) throws IOException;

    ChannelMessage decode(byte[] bytes) throws IOException;
}
