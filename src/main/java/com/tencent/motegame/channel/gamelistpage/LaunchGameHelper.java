/*
 * Sends a launch request for one game and reports the result to a LaunchGameListener. launchGame
 * wraps the game id and flags in a LaunchGameTask, creates a call through ChannelDispatcher and
 * attaches both callbacks. The response callback decodes the reply and picks success or failure.
 * Channel errors and a failure to create the call both go through errorCallback, so the listener
 * receives each kind of failure through onLaunchFailed. The listener must be set before the reply
 * arrives, or the reply is dropped.
 */
package com.tencent.motegame.channel.gamelistpage;

import com.tencent.motegame.channel.ChannelConnection;
import com.tencent.motegame.channel.request.ChannelCall;
import com.tencent.motegame.channel.dispatch.ChannelDispatcher;
import com.tencent.motegame.channel.request.ChannelError;
import com.tencent.motegame.channel.request.ChannelErrorCallback;
import com.tencent.motegame.channel.request.ChannelRequest;
import com.tencent.motegame.channel.request.ChannelResponseCallback;
import com.tencent.motegame.proto.BusinessId;
import com.tencent.motegame.proto.EnumGameStreamingError;
import com.tencent.motegame.proto.EnumLaunchGameState;
import com.tencent.motegame.proto.LaunchGameRequest;
import com.tencent.motegame.proto.LaunchGameResponse;

import app.request.log.Logger;

import java.io.IOException;

public class LaunchGameHelper {

    private LaunchGameListener listener;

    private ChannelResponseCallback responseCallback = new ChannelResponseCallback() {
        @Override
        protected void handleResponseBody(byte[] body, int businessId, ChannelCall call) throws IOException {
            Logger.info("LaunchGameHelper", "launch game result, businessId = "
                    + businessId + ";mListener:" + listener);

            if (businessId != BusinessId.BusinessId_LaunchGame.getValue()
                    || listener == null) {
                return;
            }

            LaunchGameResponse response = LaunchGameResponse.ADAPTER.decode(body);
            Logger.info("LaunchGameHelper", "launch game result, "
                    + "errorType = " + response.result + " errorCode = " + response.error_code);

            // Failure is reported only when result equals kGameStreamingErrorLaunchGame and
            // error_code is not kLaunchSuccess; every other combination goes to onLaunchSuccess
            // with the reply's rtsp_port.
            if (response.result
                    == EnumGameStreamingError.kGameStreamingErrorLaunchGame.getValue()
                    && response.error_code != EnumLaunchGameState.kLaunchSuccess.getValue()) {
                listener.onLaunchFailed(response.result, response.error_code);
            } else {
                listener.onLaunchSuccess(response.rtsp_port);
            }

        }
    };

    private ChannelErrorCallback errorCallback = new ChannelErrorCallback() {
        @Override
        public void handleError(ChannelError error) {
            Logger.info("LaunchGameHelper", "handleError： " + error);
            if (listener != null) {
                // The error type's numeric value and the error code take the errorType and
                // errorCode slots, the same slots used for a failed reply.
                listener.onLaunchFailed(error.getType().getValue(), error.getCode());
            }
        }
    };

    public void setListener(LaunchGameListener listener) {
        this.listener = listener;
    }

    public void launchGame(int gameId, int flags) {
        ChannelCall call = ChannelDispatcher.newCall(new LaunchGameTask(gameId, flags));
        if (call == null) {
            Logger.info("LaunchGameHelper", "launch game call not created");
            // Sent through errorCallback, so the listener sees this exactly as it sees a channel
            // error.
            errorCallback.handleError(new ChannelError(null, ChannelConnection.UNKNOWN));
            return;
        }
        call.setResponseCallback(responseCallback);
        call.setErrorCallback(errorCallback);
    }

    /**
     * One task is built per launch and keeps the id and flags until encodeBody writes them into
     * the request.
     */
    static class LaunchGameTask extends ChannelRequest {
        private int gameId;
        private int flags;

        public LaunchGameTask(int gameId, int flags) {
            this.gameId = gameId;
            this.flags = flags;
        }

        @Override
        protected int getBusinessId() {
            return BusinessId.BusinessId_LaunchGame.getValue();
        }

        @Override
        protected byte[] encodeBody() {
            LaunchGameRequest.Builder builder = new LaunchGameRequest.Builder();
            builder.gameId(gameId);
            builder.flags(flags);
            Logger.info("LaunchGameHelper", "build launch game request, gameId = "
                    + gameId + " flags = " + flags);

            return builder.build().encode();
        }

    }

    public interface LaunchGameListener {
        void onLaunchSuccess(int port);

        void onLaunchFailed(int errorType, int errorCode);
    }
}
