/*
 * All state is static and is touched only on the main thread. Connection callbacks are posted
 * there and dropped unless they come from the current connection object, so events from a replaced
 * connection never reach a new one. Opening runs as a chain: a socket CONNECTED sends the connect
 * call; an accepting reply sets the state to CONNECTED and sends the scan call; the scan's reply
 * or error then reports the outcome. While the chain has not yet reported, a socket loss is
 * reported as onSocketError; after that, a loss only resets the state.
 */
package com.tencent.motegame.channel.dispatch;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tencent.motegame.channel.ChannelConfig;
import com.tencent.motegame.channel.ChannelConnection;
import com.tencent.motegame.channel.ChannelEvent;
import com.tencent.motegame.channel.ChannelMessage;
import com.tencent.motegame.channel.MoteGameCodec;
import com.tencent.motegame.channel.PacketListener;
import com.tencent.motegame.channel.request.ChannelCall;
import com.tencent.motegame.channel.request.ChannelError;
import com.tencent.motegame.channel.request.ChannelRequest;
import com.tencent.motegame.channel.request.ChannelResponseCallback;
import com.tencent.motegame.proto.BusinessId;
import com.tencent.motegame.proto.ConnectRequest;
import com.tencent.motegame.proto.ConnectResponse;
import com.tencent.motegame.proto.EnumGameStreamingError;
import com.tencent.motegame.proto.EnumLaunchGameState;
import com.tencent.motegame.proto.RailScanResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.log.Logger;

/**
 * The phone's one channel to a PC client. open() connects to the PC, sends the connect request and,
 * once the PC accepts, the scan request; the AuthorizeListener learns the outcome and the channel
 * is CONNECTED. Calls (newCall) are matched with their replies by sequence and end with an error
 * after REPLY_TIMEOUT_MS; pushes go to the PushReceivers registered for their business id. Every
 * callback runs on the main thread, where this class is used.
 */
public final class ChannelDispatcher {

    private static final String TAG = "ChannelDispatcher";
    /**
     * A call that gets no answer within 10000 ms ends with a TIMEOUT error. A reply arriving later
     * finds no pending entry and is dropped.
     */
    private static final long REPLY_TIMEOUT_MS = 10000;

    /**
     * Every posted callback and timer runs on the main looper, and that alone keeps the
     * unsynchronized static state consistent.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<PushReceiver> receivers = new ArrayList<>();
    /**
     * Calls waiting for a reply, keyed by sequence. An entry leaves the map once, through a reply,
     * a timeout or failPending, so the dispatcher delivers one outcome per call.
     */
    private static final Map<Integer, ChannelCall> pending = new HashMap<>();
    /**
     * Calls and the stream-end message share this counter, and nothing here resets it, so
     * sequences stay distinct across reconnects.
     */
    private static int nextSequence = 1;
    /**
     * The current connection, or null once it is dropped; posted callbacks compare against it to
     * ignore older connections.
     */
    private static ChannelConnection connection;
    private static ChannelConfig config;
    private static AuthorizeListener listener;
    /**
     * True from open() until the outcome is reported, which tells a socket loss during opening
     * apart from one afterwards.
     */
    private static boolean authorizing;
    /**
     * Becomes CONNECTED only when the PC accepts the connect request, not when the socket
     * connects.
     */
    private static ChannelEvent state = ChannelEvent.INIT;

    private ChannelDispatcher() {
    }

    public static void open(ChannelConfig channelConfig) {
        // Closing first fails the old connection's pending calls and tells receivers INIT before
        // the new attempt starts.
        close();
        config = channelConfig;
        authorizing = true;
        final ChannelConnection conn = new ChannelConnection(channelConfig.getHost(), channelConfig.getPort(), new MoteGameCodec());
        connection = conn;
        conn.open(new PacketListener() {
            @Override
            public void onPacket(final ChannelMessage message) {
                MAIN.post(() -> {
                    // A posted callback can run after open() or close() has replaced this
                    // connection, and the identity check drops such callbacks.
                    if (conn == connection) {
                        handlePacket(message);
                    }
                });
            }

            @Override
            public void onEvent(final ChannelEvent event) {
                MAIN.post(() -> {
                    if (conn == connection) {
                        handleConnectionEvent(conn, event);
                    }
                });
            }
        });
    }

    public static void setListener(AuthorizeListener authorizeListener) {
        listener = authorizeListener;
    }

    /**
     * Drops the listener, so a pending outcome reaches nobody.
     */
    public static void cancelAuthorize() {
        // The connection itself stays open and the opening chain carries on; only its report is
        // lost.
        listener = null;
    }

    public static void close() {
        authorizing = false;
        dropConnection();
        failPending();
        // Receivers hear INIT only if the state was CONNECTED, because setState ignores a repeated
        // state.
        setState(ChannelEvent.INIT);
    }

    public static void register(PushReceiver receiver) {
        // Registering the same receiver twice keeps one entry, so it gets each push once.
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unregister(PushReceiver receiver) {
        receivers.remove(receiver);
    }

    public static ChannelEvent currentState() {
        return state;
    }

    /**
     * Sends the request; null when the channel is not connected.
     */
    public static ChannelCall newCall(ChannelRequest request) {
        // While opening, the state is still INIT, so outside calls are refused until the PC
        // accepts; the connect and scan calls use send() directly.
        if (state != ChannelEvent.CONNECTED) {
            return null;
        }
        return send(request);
    }

    /**
     * Tells the PC that the phone's stream of the launched game has ended.
     */
    public static void handleStreamEnd() {
        ChannelConnection conn = connection;
        if (conn != null && state == ChannelEvent.CONNECTED) {
            // Sent without a pending entry, so no reply or timeout is tracked. The null body is
            // exposed as empty.
            conn.send(new ChannelMessage(nextSequence++, BusinessId.BusinessIdExitGameStreaming.getValue(), null,
                    ChannelMessage.MessageKind.NORMAL));
        }
    }

    private static ChannelCall send(ChannelRequest request) {
        final ChannelCall call = new ChannelCall(nextSequence++, request);
        // The pending key is the sequence the request carries, which the reply must echo to find
        // this call.
        final Integer sequence = call.getRequest().getSequence();
        pending.put(sequence, call);
        // Expects a current connection. newCall only gets here in the CONNECTED state, and the
        // internal calls run right after an event or reply from the current connection.
        connection.send(call.getRequest());
        // The timer first checks that the entry is still this call, so a call that was already
        // answered, or already failed by failPending, does not get a second outcome.
        MAIN.postDelayed(() -> {
            if (pending.get(sequence) == call) {
                pending.remove(sequence);
                call.deliverError(new ChannelError(call, ChannelConnection.TIMEOUT));
            }
        }, REPLY_TIMEOUT_MS);
        return call;
    }

    private static void handlePacket(ChannelMessage message) {
        if (message.getKind() == ChannelMessage.MessageKind.NORMAL) {
            // A reply with no pending call, because it already timed out or failed, is dropped.
            ChannelCall call = pending.remove(message.getSequence());
            if (call != null) {
                call.deliverReply(message);
            }
        } else if (message.getKind() == ChannelMessage.MessageKind.PUSH) {
            // Iterating over a copy lets a receiver unregister itself while it handles a push.
            for (PushReceiver receiver : new ArrayList<>(receivers)) {
                if (receiver.getBusinessId() == message.getBusinessId()) {
                    receiver.onReceive(message);
                }
            }
        }
    }

    private static void handleConnectionEvent(ChannelConnection conn, ChannelEvent event) {
        // A socket-level CONNECTED is not passed to receivers. It only starts the connect request,
        // and the state changes when the PC answers.
        if (event == ChannelEvent.CONNECTED) {
            sendConnectRequest();
            return;
        }
        // Any other event means the socket is gone. Clearing the connection first makes the error
        // callbacks of the calls failed below see a changed connection, so they stay quiet.
        connection = null;
        failPending();
        setState(ChannelEvent.INIT);
        if (authorizing) {
            authorizing = false;
            // The failure is null when the reader ended without an IOException; an IOException
            // named "closed" is reported instead.
            IOException failure = conn.getFailure();
            Logger.warn(TAG, "channel to " + config.getHost() + ":" + config.getPort() + " failed: " + failure);
            if (listener != null) {
                listener.onSocketError("connect failed", failure != null ? failure : new IOException("closed"));
            }
        }
    }

    private static void sendConnectRequest() {
        final ChannelConnection conn = connection;
        ChannelCall call = send(new ChannelRequest() {
            @Override
            protected int getBusinessId() {
                return BusinessId.BusinessId_Connect.getValue();
            }

            @Override
            protected byte[] encodeBody() {
                // The client type must not be null, because its value is read here.
                return new ConnectRequest.Builder()
                        .device_name(config.getAppId() != null ? config.getAppId() : Build.MODEL)
                        .mac_address(config.getDeviceId() != null ? config.getDeviceId() : "")
                        .device_type(config.getClientType().getValue())
                        .build().encode();
            }
        });
        call.setResponseCallback(new ChannelResponseCallback() {
            @Override
            protected void handleResponseBody(byte[] body, int businessId, ChannelCall call) throws IOException {
                onConnectResponse(ConnectResponse.ADAPTER.decode(body));
            }
        });
        call.setErrorCallback(error -> {
            // Only the current connection is dropped and reported. The UNKNOWN errors that close()
            // or a lost socket deliver arrive after the connection has changed and are ignored. A
            // timeout reports errorType -2.
            if (conn == connection) {
                dropConnection();
                reportAuthorize(error.getType().getValue(), error.getCode(), "", 0);
            }
        });
    }

    private static void onConnectResponse(final ConnectResponse response) {
        final String gpuInfo = response.video_card_info != null ? response.video_card_info : "";
        final int mode = response.ui_mode_type != null ? response.ui_mode_type : 0;
        // Rejection rule: any negative result, or a launch-game result whose error code is not
        // success. A result of -1, for example, is rejected without looking at the error code.
        if (response.result < 0 || (response.result == EnumGameStreamingError.kGameStreamingErrorLaunchGame.getValue()
                && response.error_code != EnumLaunchGameState.kLaunchSuccess.getValue())) {
            // Dropping the connection first makes its INIT event fail the identity check, so the
            // rejection is reported once, through onAuthorizeResult, and not again as a socket
            // error.
            dropConnection();
            reportAuthorize(response.result, response.error_code, gpuInfo, mode);
            return;
        }
        final ChannelConnection conn = connection;
        // The state turns CONNECTED before the scan, so receivers and newCall already see a usable
        // channel while the scan is pending.
        setState(ChannelEvent.CONNECTED);
        ChannelCall scan = send(new ChannelRequest() {
            @Override
            protected int getBusinessId() {
                return BusinessId.BusinessIdScan.getValue();
            }

            @Override
            protected byte[] encodeBody() {
                return null;
            }
        });
        scan.setResponseCallback(new ChannelResponseCallback() {
            @Override
            protected void handleResponseBody(byte[] body, int businessId, ChannelCall call) throws IOException {
                RailScanResponse scanResponse = RailScanResponse.ADAPTER.decode(body);
                if (listener != null) {
                    listener.onRailScanResult(scanResponse);
                }
                // The outcome reported is the connect reply's, captured in this closure; the scan
                // only adds its own callback first.
                reportAuthorize(response.result, response.error_code, gpuInfo, mode);
            }
        });
        // A failed or timed-out scan still completes the opening as accepted, with a null scan
        // answer.
        scan.setErrorCallback(error -> {
            // A lost socket clears the connection before failing pending calls, so this check
            // stays quiet and the loss is reported as onSocketError instead.
            if (conn != connection) {
                return;
            }
            if (listener != null) {
                listener.onRailScanResult(null);
            }
            reportAuthorize(response.result, response.error_code, gpuInfo, mode);
        });
    }

    /**
     * Ends the opening phase even when there is no listener, so later socket losses no longer
     * count as opening failures.
     */
    private static void reportAuthorize(int errorType, int errorCode, String gpuInfo, int mode) {
        authorizing = false;
        if (listener != null) {
            listener.onAuthorizeResult(errorType, errorCode, gpuInfo, mode);
        }
    }

    /**
     * The field is cleared before closing so that the INIT event the closed connection posts fails
     * the identity check and is ignored.
     */
    private static void dropConnection() {
        ChannelConnection conn = connection;
        connection = null;
        if (conn != null) {
            conn.close();
        }
    }

    private static void failPending() {
        // The map is copied and cleared before delivery, so a callback that sends a new call adds
        // it to an empty map rather than to the one being iterated.
        List<ChannelCall> calls = new ArrayList<>(pending.values());
        pending.clear();
        for (ChannelCall call : calls) {
            call.deliverError(new ChannelError(call, ChannelConnection.UNKNOWN));
        }
    }

    private static void setState(ChannelEvent newState) {
        // Repeated states are ignored, so receivers only hear real changes.
        if (state == newState) {
            return;
        }
        state = newState;
        // Iterating over a copy lets a receiver unregister itself from inside onStateChanged.
        for (PushReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onStateChanged(newState);
        }
    }
}
