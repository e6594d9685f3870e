/*
 * The backend stand-in's paths for the video ad SDK's stand-in (stubs/com/tencent/ads), which asks the
 * app's backend address for ads: the ads shown before a video and the SDK's reports ("pings").
 *
 * Data members:
 *   "ads": { video id: { "video_duration": seconds, "ad_flag": text, "items": [ { "oid": long, "type": text
 *       ("WK" a sponsor ad), "duration": ms, "vid": text, "urls": [ the ad video's url ], "click_url": url
 *       (the landing page), "click_text": text, "open_url_type": "1" for the system browser, "clickable": bool,
 *       "full_screen_click": bool, "trueview": bool, "click_reports": [ text ] } ] } }
 *       the ads of each video, answered by POST ads/request (body: vid, adtype, requestid) as { "result": 0,
 *       "type": adtype, "ad_flag", "video_duration", "items": [ ... ] } (no items for a video it does not hold).
 *   "adPings": [ { "kind": text, ... } ]
 *       the SDK's reports: POST ads/ping (body: the ping) adds it (the member is made on first use) and
 *       answers { "result": 0 }.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AdPaths {

    private AdPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("ads/request", AdPaths::adRequest);
        paths.put("ads/ping", AdPaths::adPing);
    }

    private static JsonElement adRequest(JsonObject data, BackendServer.Request request) {
        if (!data.has("ads") || !data.get("ads").isJsonObject()) {
            throw new BackendServer.Failure(500, "the data has no ads");
        }
        JsonObject body = BackendServer.body(request);
        String vid = body.has("vid") ? body.get("vid").getAsString() : "";
        JsonObject video = data.getAsJsonObject("ads").has(vid)
                ? data.getAsJsonObject("ads").getAsJsonObject(vid) : new JsonObject();
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("type", body.has("adtype") ? body.get("adtype").getAsInt() : 1);
        response.addProperty("ad_flag", video.has("ad_flag") ? video.get("ad_flag").getAsString() : "0");
        response.addProperty("video_duration", video.has("video_duration") ? video.get("video_duration").getAsInt() : 0);
        response.add("items", video.has("items") ? video.get("items").deepCopy() : new JsonArray());
        return response;
    }

    private static JsonElement adPing(JsonObject data, BackendServer.Request request) {
        JsonObject ping = BackendServer.body(request);
        if (!data.has("adPings")) {
            data.add("adPings", new JsonArray());
        }
        data.getAsJsonArray("adPings").add(ping);
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        return response;
    }
}
