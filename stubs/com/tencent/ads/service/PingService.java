// Stand-in for the video ad SDK (com.tencent.ads, not served): sends the SDK's reports ("pings") to the ad
// service's path ads/ping, in order, on a thread of its own; a ping that cannot be sent is dropped.
package com.tencent.ads.service;

import com.tencent.ads.network.InternetService;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.request.log.Logger;

public final class PingService {
    private static final PingService INSTANCE = new PingService();

    private ExecutorService sender;

    private PingService() {
    }

    public static PingService getInstance() {
        return INSTANCE;
    }

    /** Starts the sender (once). */
    public synchronized void start() {
        if (sender == null) {
            sender = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "AdPing");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    synchronized void send(final JSONObject ping) {
        start();
        sender.execute(() -> {
            try {
                InternetService.post("ads/ping", ping.toString());
            } catch (Exception e) {
                Logger.warn("PingService", "ping not sent: " + e.getMessage());
            }
        });
    }
}
