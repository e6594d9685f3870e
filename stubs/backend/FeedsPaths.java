/*
 * Paths of the backend stand-in for a game's info flow (its feed cards). Data members it reads:
 *   "gameInfoFlows": { game id: [ feed entry: { "layout_type": int (the card: 1 small news, 2 video,
 *       3 activity, 5 big video, 10 three images, 11/12 a game's news/video; none: by content type),
 *       "feed_base": { "content_id", "content_type" }, "strategy", "total_comment_count", and the
 *       content's member ("feed_news", "feed_video", "feed_op_activity", "feed_three_image", "feed_live",
 *       "feed_report", "topic_info") } ] }
 *   "gameNewsConfigs": { game id: { "banners": [ { "pic_url", "scheme" } ] } }
 * POST feeds/game_info_flow (body: gameid, begin, count, param) answers { "result": 0, "errmsg": "",
 * "data": the entries from begin, at most count, "next", "total", "is_finish": 1 at the end }, or result 1
 * for a game it does not hold; POST feeds/game_news_config (body: game_id) answers the game's set-up with
 * "result": 0, or result 1.
 * The TVK player SDK's video info service, which the TVK stand-in asks for a video's length: data member
 *   "tvkVideos": { vid: { "duration": seconds } }; POST tvk/getvinfo (body: vid) answers the vid's info, or 404.
 * GET tool/youtube/index.html is the YouTube page player's page (a plain HTML5 video of the video's address).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class FeedsPaths {

    private FeedsPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("feeds/game_info_flow", FeedsPaths::infoFlow);
        paths.put("feeds/game_news_config", FeedsPaths::newsConfig);
        paths.put("tvk/getvinfo", FeedsPaths::tvkVideoInfo);
    }

    private static JsonElement infoFlow(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        String gameId = String.valueOf(BackendServer.longMember(body, "gameid"));
        JsonElement flow = BackendServer.gameMember(data, "gameInfoFlows", gameId);
        if (flow == null || !flow.isJsonArray()) {
            return BackendServer.result(1, "no game " + gameId);
        }
        JsonArray entries = flow.getAsJsonArray();
        int begin = (int) Math.max(0, BackendServer.longMember(body, "begin"));
        int end = (int) Math.min(entries.size(), begin + Math.max(1, BackendServer.longMember(body, "count")));
        JsonArray page = new JsonArray();
        for (int i = begin; i < end; i++) {
            page.add(entries.get(i).deepCopy());
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("data", page);
        response.addProperty("next", Math.max(begin, end));
        response.addProperty("total", entries.size());
        response.addProperty("is_finish", end >= entries.size() ? 1 : 0);
        return response;
    }

    private static JsonElement newsConfig(JsonObject data, BackendServer.Request request) {
        String gameId = String.valueOf(BackendServer.longMember(BackendServer.body(request), "game_id"));
        JsonElement config = BackendServer.gameMember(data, "gameNewsConfigs", gameId);
        if (config == null || !config.isJsonObject()) {
            return BackendServer.result(1, "no game " + gameId);
        }
        JsonObject response = config.getAsJsonObject().deepCopy();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        return response;
    }

    private static JsonElement tvkVideoInfo(JsonObject data, BackendServer.Request request) {
        String vid = BackendServer.text(BackendServer.body(request), "vid");
        JsonObject videos = data.has("tvkVideos") ? data.getAsJsonObject("tvkVideos") : new JsonObject();
        if (!videos.has(vid)) {
            throw new BackendServer.Failure(404, "no video " + vid);
        }
        return videos.get(vid).deepCopy();
    }

    /**
     * The YouTube page player's page: an HTML5 video that plays the address initYTPlayer gives,
     * with the functions the app calls (YouTubeVideoPlayer's JsMethodNames; times in ms) and the
     * app's bridge told when the script is ready.
     */
    private static final String YOUTUBE_PAGE = "<!DOCTYPE html><html><body style=\"margin:0;background:#000\">"
            + "<video id=\"v\" style=\"width:100%;height:100%\" playsinline></video><script>"
            + "var v = document.getElementById('v');"
            + "function initYTPlayer(url) { v.src = url; }"
            + "function start() { v.play(); }"
            + "function resume() { v.play(); }"
            + "function pause() { v.pause(); }"
            + "function stop() { v.pause(); v.currentTime = 0; }"
            + "function getPosition() { return Math.round(v.currentTime * 1000); }"
            + "function getDuration() { return isNaN(v.duration) ? 0 : Math.round(v.duration * 1000); }"
            + "function setMute(mute) { v.muted = mute !== false; }"
            + "function setLoop(loop) { v.loop = loop !== false; }"
            + "if (window.youtubeWebPlayer) { youtubeWebPlayer.onInitFinished(); }"
            + "</script></body></html>";

    static void serve(HttpServer server) {
        server.createContext("/tool/youtube/index.html", exchange -> {
            byte[] page = YOUTUBE_PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
    }
}
