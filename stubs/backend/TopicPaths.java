/*
 * Path of the backend stand-in for the Topics tab (a game topic page). Data member it reads:
 *   "gameTopics": { topic id: { "title": text, "banners": [ { "cover": url, "scheme": link, "ricon": url } ],
 *       "tabs": [ { "id": int, "name": text, "type": 1 live rooms (with "feed_id") | 2 a game's moments
 *       (with "game_id") } ] } }
 * POST api/mobile/lua/mwg_game_topic/get_game_topic_tab_list (body: topic_id, game_id) answers the topic as
 * { "result": 0, "errmsg": "", "title", "banners", "tabs" }, or result 1 for a topic it does not hold.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class TopicPaths {

    private TopicPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("api/mobile/lua/mwg_game_topic/get_game_topic_tab_list", TopicPaths::tabList);
    }

    private static JsonElement tabList(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        String topicId = body.has("topic_id") ? body.get("topic_id").getAsString() : "";
        JsonObject topics = data.has("gameTopics") ? data.getAsJsonObject("gameTopics") : new JsonObject();
        if (!topics.has(topicId)) {
            return BackendServer.result(1, "no topic " + topicId);
        }
        JsonObject response = BackendServer.result(0, "");
        for (Map.Entry<String, JsonElement> member : topics.getAsJsonObject(topicId).entrySet()) {
            response.add(member.getKey(), member.getValue().deepCopy());
        }
        return response;
    }
}
