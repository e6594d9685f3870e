/*
 * An immutable holder of one frame's fields. The body array is stored as given, and payload()
 * hides a null body.
 */
package com.tencent.motegame.channel;

/**
 * One message of the channel to the PC: its sequence (a reply carries its request's), its business
 * id (BusinessId), its kind and its body, a Wire message of the type the business id names.
 */
public class ChannelMessage {

    /**
     * The dispatcher matches NORMAL messages to pending calls by sequence and hands PUSH messages
     * to receivers by business id; it ignores SYSTEM messages.
     */
    public enum MessageKind {
        PUSH, NORMAL, SYSTEM
    }

    private static final byte[] EMPTY = new byte[0];

    /**
     * These fields are boxed, so either can be null. The dispatcher keys its pending calls by the
     * sequence.
     */
    private final Integer sequence;
    private final Integer businessId;
    private final byte[] body;
    private final MessageKind kind;

    public ChannelMessage(Integer sequence, Integer businessId, byte[] body, MessageKind kind) {
        this.sequence = sequence;
        this.businessId = businessId;
        this.body = body;
        this.kind = kind;
    }

    public Integer getSequence() {
        return sequence;
    }

    public Integer getBusinessId() {
        return businessId;
    }

    public MessageKind getKind() {
        return kind;
    }

    /**
     * The body, empty when the message has none.
     */
    public byte[] payload() {
        return body != null ? body : EMPTY;
    }

    @Override
    public String toString() {
        return "ChannelMessage{" + kind + " seq=" + sequence + " businessId=" + businessId
                + " body=" + payload().length + " bytes}";
    }
}
