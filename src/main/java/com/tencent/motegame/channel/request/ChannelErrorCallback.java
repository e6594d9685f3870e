/*
 * Registered on a call through ChannelCall.setErrorCallback.
 */
package com.tencent.motegame.channel.request;

/**
 * Receives the error that ended a call without a reply.
 */
public interface ChannelErrorCallback {

    void handleError(ChannelError error);
}
