/*
 * Paths of the backend stand-in for a game's news (its info flow). Data member it reads:
 *   "gameNews": { game id: { "banners": [ { "pic_url": url, "scheme": link } ],
 *       "flow": [ a feed entry as the feeds read it: { "feed_base": { "content_id": text, "content_type":
 *       1 news | 2 video }, "feed_news": { "title": text, "source_publish_time": seconds } } ] } }
 * POST feeds/game_news_config (body: tgpid, game_id) answers { "result": 0, "errmsg": "", "banners" };
 * POST feeds/game_info_flow (body: gameid, begin, count) answers count entries of "flow" from begin as
 * { "result": 0, "errmsg": "", "data": [ ... ], "next": the index after them, "total", "is_finish": 1 when
 * none are left, else 0 }. A game it does not hold answers result 1.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class InfoFlowPaths {

    private InfoFlowPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("feeds/game_news_config", InfoFlowPaths::newsConfig);
        paths.put("feeds/game_info_flow", InfoFlowPaths::infoFlow);
    }

    private static JsonObject news(JsonObject data, String gameId) {
        JsonElement news = BackendServer.gameMember(data, "gameNews", gameId);
        return news == null ? null : news.getAsJsonObject();
    }

    private static JsonElement newsConfig(JsonObject data, BackendServer.Request request) {
        String gameId = String.valueOf(BackendServer.longMember(BackendServer.body(request), "game_id"));
        JsonObject news = news(data, gameId);
        if (news == null) {
            return BackendServer.result(1, "no news for game " + gameId);
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("banners", news.has("banners") ? news.get("banners").deepCopy() : new JsonArray());
        return response;
    }

    private static JsonElement infoFlow(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        String gameId = String.valueOf(BackendServer.longMember(body, "gameid"));
        JsonObject news = news(data, gameId);
        if (news == null) {
            return BackendServer.result(1, "no news for game " + gameId);
        }
        JsonArray flow = news.has("flow") ? news.getAsJsonArray("flow") : new JsonArray();
        int begin = (int) Math.max(0, BackendServer.longMember(body, "begin"));
        int end = (int) Math.min(flow.size(), begin + Math.max(0, BackendServer.longMember(body, "count")));
        JsonArray page = new JsonArray();
        for (int i = begin; i < end; i++) {
            page.add(flow.get(i).deepCopy());
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("data", page);
        response.addProperty("next", Math.max(begin, end));
        response.addProperty("total", flow.size());
        response.addProperty("is_finish", end >= flow.size() ? 1 : 0);
        return response;
    }
}
