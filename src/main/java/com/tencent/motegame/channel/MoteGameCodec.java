/*
 * Converts channel messages to and from serialized MoteGame messages. encode copies sequence,
 * kind, business id and payload into a MoteGame builder and serializes it. decode parses bytes
 * with MoteGame.ADAPTER and rebuilds a ChannelMessage from the parsed fields. On the way out,
 * kinds map to wire numbers through MessageType values; on the way back, they come from the fixed
 * numbers 0, 1 and 2.
 */
package com.tencent.motegame.channel;

import com.tencent.motegame.proto.MessageType;
import com.tencent.motegame.proto.MoteGame;

import java.io.IOException;

public class MoteGameCodec implements MessageCodec {
    @Override
    public byte[] encode(ChannelMessage message) throws IOException {
        MoteGame.Builder builder = new MoteGame.Builder();
        builder.sequence(message.getSequence());
        builder.messageType(toWireType(message.getKind()));
        builder.businessId(message.getBusinessId());
        // The body goes through ByteString.of before it is placed in the builder; decode uses toByteArray() to get
        // it back.
        builder.body(okio.ByteString.of(message.payload()));
        return builder.build().encode();
    }

    private static int toWireType(ChannelMessage.MessageKind kind) {
        switch (kind) {
            case PUSH:
                return MessageType.MessageType_Push.getValue();
            case NORMAL:
                return MessageType.MessageType_Normal.getValue();
            case SYSTEM:
                return MessageType.MessageType_System.getValue();
        }
        // Reached only for a kind not listed above, producing -1 on the wire.
        return -1;
    }

    private static ChannelMessage.MessageKind fromWireType(int type) {
        // A kind survives an encode-then-decode round trip only if the MessageType values in
        // toWireType equal these numbers.
        switch (type) {
            case 1:
                return ChannelMessage.MessageKind.PUSH;
            case 0:
                return ChannelMessage.MessageKind.NORMAL;
            case 2:
                return ChannelMessage.MessageKind.SYSTEM;
        }
        // Any other wire number yields a null kind, which decode hands to the ChannelMessage
        // constructor unchanged.
        return null;
    }

    @Override
    public ChannelMessage decode(byte[] bytes) throws IOException {
        MoteGame wire = MoteGame.ADAPTER.decode(bytes);
        ChannelMessage.MessageKind kind = fromWireType(wire.messageType.intValue());
        // A missing body becomes a null payload, not an empty array.
        return new ChannelMessage(wire.sequence, wire.businessId,
                wire.body != null ? wire.body.toByteArray() : null, kind);
    }
}
