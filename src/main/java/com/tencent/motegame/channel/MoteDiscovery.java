/*
 * The socket, the listener and the last-seen map are read and changed on the main thread, and
 * start() and stop() touch the same state, so they belong there too. Background threads only use a
 * socket reference: one reader per started socket posts every datagram back to the main thread,
 * and each round starts a short thread for the blocking send. Replies and send errors are checked
 * against the current socket on arrival, so those from a socket that stop() or a later start()
 * replaced are ignored.
 */
package com.tencent.motegame.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.motegame.channel.utils.MoteChannelUtils;
import com.tencent.motegame.channel.utils.MotePcInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.request.log.Logger;

/**
 * Finds the PC clients on the local network that offer the _motegame._tcp channel. While started
 * it sends MoteChannelUtils.buildDiscoverMessage(port) every ROUND_MS from a UDP socket on a free
 * port to the discovery address (broadcast on DISCOVERY_PORT, or the setting
 * -Dwegame.moteDiscovery=host:port); each PC answers that port with its MotePcInfo as JSON. Each
 * answer is reported (the list updates a PC it already shows); a PC not heard for GONE_MS is removed. Callbacks run on the main
 * thread.
 */
public class MoteDiscovery {

    public interface DiscoveryListener {
        void onDiscoveredNewService(ChannelEndpoint info);

        void onMoteServiceRemove(ChannelEndpoint info);

        void onDiscoveryError(int error);
    }

    public static final int DISCOVERY_PORT = 8612;
    /** The socket could not be opened or the request could not be sent. */
    public static final int ERROR_SOCKET = 1;
    private static final String TAG = "MoteDiscovery";
    private static final long ROUND_MS = 3000;
    /**
     * Removal is checked at the start of each round, so a PC is reported removed between 10 and 13
     * seconds after its last answer; for example, last seen at 1000 and checked at 11500 gives
     * 10500 > 10000.
     */
    private static final long GONE_MS = 10000;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A repeated answer for an equal endpoint only refreshes its time here and does not add a
     * second entry.
     */
    private final Map<ChannelEndpoint, Long> lastSeen = new HashMap<>();
    private final Gson gson = new Gson();
    private DiscoveryListener listener;
    private DatagramSocket socket;
    /**
     * This Runnable is a single instance, so removeCallbacks in stop() can cancel whichever round
     * is scheduled.
     */
    private final Runnable round = this::sendRound;

    public MoteDiscovery(Context context) {
    }

    public void start(DiscoveryListener listener) {
        // Restarting first closes any previous socket, which ends its reader thread and makes its
        // late replies fail the current-socket check.
        stop();
        this.listener = listener;
        try {
            // The no-argument constructor binds a free local port. Every request carries that port
            // number as the place PCs should answer.
            final DatagramSocket s = new DatagramSocket();
            s.setBroadcast(true);
            socket = s;
            Thread reader = new Thread(() -> receive(s), "mote-discovery");
            reader.setDaemon(true);
            reader.start();
            // The first round runs as soon as the main thread reaches it, and each round then
            // schedules the next one.
            main.post(round);
        } catch (IOException e) {
            Logger.warn(TAG, "discovery socket: " + e);
            fail();
        }
    }

    public void stop() {
        main.removeCallbacks(round);
        listener = null;
        // Clearing the map means PCs seen before a stop are not reported as removed.
        lastSeen.clear();
        // Closing the socket makes the blocked receive throw, which ends that socket's reader
        // thread.
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    private void sendRound() {
        final DatagramSocket s = socket;
        if (s == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Iterates over a copy because entries are removed inside the loop.
        for (ChannelEndpoint endpoint : new ArrayList<>(lastSeen.keySet())) {
            if (now - lastSeen.get(endpoint) > GONE_MS) {
                lastSeen.remove(endpoint);
                if (listener != null) {
                    listener.onMoteServiceRemove(endpoint);
                }
            }
        }
        final byte[] request = MoteChannelUtils.Companion.buildDiscoverMessage(s.getLocalPort()).getBytes(StandardCharsets.UTF_8);
        // The send runs off the main thread because resolving the target and sending on the socket
        // can block.
        new Thread(() -> {
            try {
                String[] target = System.getProperty("wegame.moteDiscovery", "255.255.255.255:" + DISCOVERY_PORT).split(":");
                s.send(new DatagramPacket(request, request.length, InetAddress.getByName(target[0]), Integer.parseInt(target[1])));
            } catch (IOException | RuntimeException e) {
                Logger.warn(TAG, "discovery request: " + e);
                main.post(() -> {
                    // The send only fails discovery if its socket is still the current one, so an
                    // error from a stopped round cannot stop a newer start().
                    if (s == socket) {
                        fail();
                    }
                });
            }
        }, "mote-discovery-send").start();
        // The next round is scheduled whatever happens to this round's send; fail() removes it
        // again.
        main.postDelayed(round, ROUND_MS);
    }

    private void receive(DatagramSocket s) {
        // One buffer is reused for every packet. Each reply is copied into a String before the
        // next receive, and a datagram longer than 4096 bytes is cut to that length.
        byte[] buffer = new byte[4096];
        while (!s.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                return;
            }
            final InetAddress address = packet.getAddress();
            final String reply = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            main.post(() -> {
                if (s == socket) {
                    onReply(reply, address);
                }
            });
        }
    }

    private void onReply(String reply, InetAddress address) {
        ChannelEndpoint endpoint;
        try {
            // Malformed JSON makes Gson throw a RuntimeException, which drops only this reply.
            endpoint = MoteChannelUtils.Companion.toMoteServiceInfo(gson.fromJson(reply, MotePcInfo.class), address);
        } catch (RuntimeException e) {
            Logger.warn(TAG, "unreadable discovery reply from " + address + ": " + e);
            return;
        }
        // A null endpoint from the conversion is dropped without logging.
        if (endpoint == null) {
            return;
        }
        lastSeen.put(endpoint, System.currentTimeMillis());
        // Every reply is reported, not only the first from a PC, so the listener hears each PC
        // about once per round.
        if (listener != null) {
            listener.onDiscoveredNewService(endpoint);
        }
    }

    private void fail() {
        // The listener is saved first because stop() clears it. After fail(), discovery stays
        // stopped until start() is called again.
        DiscoveryListener l = listener;
        stop();
        if (l != null) {
            l.onDiscoveryError(ERROR_SOCKET);
        }
    }
}
