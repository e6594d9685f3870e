/*
 * Pairs an error type with the call it ended; getCode exposes the type's numeric value.
 */
package com.tencent.motegame.channel.request;

import com.tencent.motegame.channel.ChannelConnection;

/**
 * Why a call ended without a usable reply: one of the channel's error types, and the call when
 * there was one.
 */
public class ChannelError {

    private final ChannelCall call;
    private final ChannelConnection.ErrorType type;

    public ChannelError(ChannelCall call, ChannelConnection.ErrorType type) {
        this.call = call;
        this.type = type;
    }

    public ChannelConnection.ErrorType getType() {
        return type;
    }

    public int getCode() {
        return type.getValue();
    }

    @Override
    public String toString() {
        // A null call prints only the type, as ChannelError{TYPE}; otherwise the request message
        // follows it.
        return "ChannelError{" + type + (call != null ? " " + call.getRequest() : "") + "}";
    }
}
