/*
 * Wraps a ChannelRequest as a NORMAL ChannelMessage tagged with a caller-given sequence, then
 * routes the PC's reply or a failure to the callbacks the caller set. deliverReply hands the
 * payload to the response callback. An IOException from decoding becomes a PARSE_FAIL error sent
 * through deliverError, so a body that cannot be decoded reaches the error callback instead.
 */
package com.tencent.motegame.channel.request;

import com.tencent.motegame.channel.ChannelConnection;
import com.tencent.motegame.channel.ChannelMessage;

import java.io.IOException;

/**
 * One request sent to the PC, waiting for its reply. The dispatcher ends it with the reply or an
 * error on the main thread, after the caller has set its callbacks.
 */
public class ChannelCall {

    private final ChannelMessage request;
    private ChannelResponseCallback responseCallback;
    private ChannelErrorCallback errorCallback;

    /**
     * The body is encoded once, here, so changes to the ChannelRequest afterwards do not alter
     * what is sent.
     */
    public ChannelCall(int sequence, ChannelRequest request) {
        this.request = new ChannelMessage(sequence, request.getBusinessId(), request.encodeBody(),
                ChannelMessage.MessageKind.NORMAL);
    }

    public ChannelMessage getRequest() {
        return request;
    }

    public void setResponseCallback(ChannelResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    public void setErrorCallback(ChannelErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void deliverReply(ChannelMessage reply) {
        // With no response callback the reply is dropped, and no error is raised either.
        if (responseCallback == null) {
            return;
        }
        try {
            responseCallback.handleResponseBody(reply.payload(), reply.getBusinessId(), this);
        } catch (IOException e) {
            deliverError(new ChannelError(this, ChannelConnection.PARSE_FAIL));
        }
    }

    public void deliverError(ChannelError error) {
        // A missing error callback means the error is silently ignored.
        if (errorCallback != null) {
            errorCallback.handleError(error);
        }
    }
}
