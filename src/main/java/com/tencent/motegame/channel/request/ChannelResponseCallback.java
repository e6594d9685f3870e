/*
 * ChannelCall.deliverReply passes the reply payload, business id and the call itself; an
 * IOException thrown here becomes PARSE_FAIL.
 */
package com.tencent.motegame.channel.request;

import java.io.IOException;

/**
 * Receives the body of the PC's reply to a call; a body it cannot decode ends the call with a
 * PARSE_FAIL error.
 */
public abstract class ChannelResponseCallback {

    protected abstract void handleResponseBody(byte[] body, int businessId, ChannelCall call) throws IOException;
}
