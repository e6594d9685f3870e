// Stand-in for the video ad SDK (com.tencent.ads, not served): the SDK's reports ("pings"), each a JSON
// object { "kind", "device", ... } that PingService sends to the ad service: "step100" (a request that
// failed before an answer, with its code), "step200" (an answered request that failed, with the first
// ad), "empty" (an ad without video), "play" (an ad began, "start", or reached its last frame, "end";
// once each), "click" (an ad tapped, with its click reports), "mind" (an action on a landing page),
// "monitor" (the report of a request, see AdMonitor) and "exception".
package com.tencent.ads.service;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.view.AdRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.request.log.Logger;

public final class AdPing {
    /** The play pings sent for each request, so that each goes once. */
    private static final Map<AdRequest, Set<String>> PLAY_PINGS = Collections.synchronizedMap(new WeakHashMap<>());

    private AdPing() {
    }

    private static void send(String kind, JSONObject fields) {
        try {
            fields.put("kind", kind).put("device", AdStore.getInstance().getDevice());
        } catch (JSONException e) {
            return;
        }
        PingService.getInstance().send(fields);
    }

    private static JSONObject ofRequest(AdRequest request) {
        JSONObject json = new JSONObject();
        try {
            if (request != null) {
                json.put("requestid", request.getRequestId()).put("vid", request.getVid())
                        .put("adtype", request.getAdType());
            }
        } catch (JSONException ignored) {
            // only strings and numbers are put
        }
        return json;
    }

    public static void doStepPing100(AdRequest request, int errorCode) {
        try {
            send("step100", ofRequest(request).put("errorcode", errorCode));
        } catch (JSONException ignored) {
            // only numbers are put
        }
    }

    public static void doStepPing200(AdItem firstItem, AdRequest request, int errorCode) {
        try {
            send("step200", ofRequest(request).put("errorcode", errorCode)
                    .put("oid", firstItem == null ? 0 : firstItem.getOid()));
        } catch (JSONException ignored) {
            // only numbers are put
        }
    }

    public static void doEmptyPing(AdResponse response, AdItem emptyItem) {
        try {
            send("empty", new JSONObject().put("oid", emptyItem.getOid()).put("lcount", emptyItem.getLcount())
                    .put("type", emptyItem.getType()));
        } catch (JSONException ignored) {
            // only strings and numbers are put
        }
    }

    /**
     * Called as an ad plays (playedTime: ms into the ad at index): the first call of an ad sends its
     * "start" ping, a call for its last frame its "end" ping.
     */
    public static void handlePing(AdRequest request, int index, int playedTime, boolean isLive, boolean isLastFrame) {
        if (request == null || request.getAdResponse() == null) {
            return;
        }
        AdItem[] items = request.getAdResponse().getAdItemArray();
        if (index < 0 || index >= items.length || playedTime < 0) {
            return;
        }
        String step = isLastFrame ? "end" : "start";
        Set<String> sent;
        synchronized (PLAY_PINGS) {
            sent = PLAY_PINGS.get(request);
            if (sent == null) {
                sent = new HashSet<>();
                PLAY_PINGS.put(request, sent);
            }
        }
        synchronized (sent) {
            if (!sent.add(index + step)) {
                return;
            }
        }
        try {
            send("play", ofRequest(request).put("step", step).put("index", index)
                    .put("oid", items[index].getOid()).put("played", playedTime));
        } catch (JSONException ignored) {
            // only strings and numbers are put
        }
    }

    public static void doClickPing(String[] reportClickItems) {
        try {
            send("click", new JSONObject().put("reports", new JSONArray(reportClickItems)));
        } catch (JSONException ignored) {
            // an array of strings
        }
    }

    public static void doMindPing(String oid, String actionId) {
        try {
            send("mind", new JSONObject().put("oid", oid).put("action", actionId));
        } catch (JSONException ignored) {
            // only strings are put
        }
    }

    public static void doMonitorPing(AdMonitor monitor) {
        try {
            send("monitor", monitor.toJson());
        } catch (JSONException e) {
            Logger.warn("AdPing", "monitor not sent: " + e.getMessage());
        }
    }

    public static void doExcptionPing(Throwable throwable, String where) {
        Logger.error("AdPing", where + ": " + throwable);
        try {
            send("exception", new JSONObject().put("where", where).put("error", String.valueOf(throwable)));
        } catch (JSONException ignored) {
            // only strings are put
        }
    }

    /** The parameters a click adds to the ad's landing page link: the ad's place among its kind. */
    public static Map<String, String> getClickMap(AdResponse response, int lcount) {
        Map<String, String> params = new HashMap<>();
        params.put("lcount", String.valueOf(lcount));
        params.put("adtype", String.valueOf(response.getType()));
        return params;
    }
}
