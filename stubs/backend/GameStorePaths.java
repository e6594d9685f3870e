/*
 * Paths of the backend stand-in for the Games tab's store sections, its pull-down panel, the game
 * detail page and the game reviews written from it. Data members it reads:
 *   "dailyRecommend": [ { "banner_pic": url, "recommend_type": text, "title": text, "subtitle": text,
 *       "jump_url": link, "game_id": text } ]
 *       answered by POST TodayRecommend/getListDataV2 as { "code": 0, "msg": "", "data": { "list": [ ... ] } }.
 *   "subscribingGames": [ a mobile game to reserve as GameInfoV2 reads it ("game_id", "game_name",
 *       "game_icon", "game_tags", "subscribe_num", "release_time": { "release_timestamp": seconds }) ]
 *       answered by POST .../mwg_game_store_ext/get_mgame_subscribing_list (body: start_index, limit) as
 *       { "result": 0, "errmsg": "", "subscribing_game_list": [ limit games from start_index, each with
 *       "is_subscribed" 1 when the request's user (cookie tgp_id) reserved it, else 2 ], "next_index",
 *       "is_finish" }. POST .../mwg_game_store_ext/subscribe_game (body: game_id, subscrible_type 1
 *       reserve / 2 cancel) reserves or cancels for the request's user, in "gameSubscriptions": { user id:
 *       [ game id ] } (made on first use), and counts it in the game's subscribe_num; result 1 for a guest
 *       or a game it does not list.
 *   "pullDownGames": [ a featured entry as PullDownGameData reads it ("id", "type" 1 mobile / 2 PC /
 *       3 activity, "thumbnail_text", "thumbnail_url", "cover_image", "type_mobile" | "type_pc" |
 *       "type_activity"), whose "video_file" names its preview video, a file of "downloadFiles" ]
 *       answered by POST .../mwg_game_store_ext/get_pull_down_game as { "code": 0, "msg": "", "data": [ ...,
 *       each with the "video_url" of its file ] }.
 *   "mobileGameRanks": { rank type ("0" new and hot, "1" to reserve, "2" most followed): [ a game as
 *       MobileGameData reads it, whose "download_info" may name a file of "downloadFiles" ("file") as the
 *       new games' do ] }
 *       answered by POST .../mwg_game_store_ext/get_mobile_game_rank (body: rank_type, start_page,
 *       count_per_page) a page at a time as { "result": 0, "errmsg": "", "game_info_list": [ ... ],
 *       "next_page": start_page + 1, -1 after the last }.
 *   "discountGames": [ a game as GameInfo reads it ("game_id", "game_name", "top_class", "cover_image",
 *       "cur_price", "original_price", "accuracy", "discount_type"), with "ends_in": seconds the discount
 *       lasts after the stand-in started ]
 *       answered by POST api/web/StoreDiscounts/discountList as { "code": 0, "msg": "", "data": {
 *       "result": 0, "svr_time": now (seconds), "game_list": [ each with "discount_end_time" ] } }.
 *   "gameDetails": { game id: { "game_name": text, "summary": text, "cur_price": int, "accuracy": int } }
 *       the game detail page, GET app/game/detail/index.html?game_id=: an HTML page with the game's name,
 *       price, summary, its reviews and the controls that call the app's page bridge (jsCallback) to write
 *       a review (shopJumpTasteComment) or sign in (shopLogin); 404 for a game it does not hold.
 *   "gameReviews": { game id: [ { "_id": text, "tgpid": user id, "content": text, "score": 1..5,
 *       "tags": [ text ], "time": seconds } ] }
 *       POST comment/game_top_tags (form: topicid) answers the tags of the game's reviews, most used first,
 *       as { "result": 0, "data": [ { "tags": [ { "name", "num" } ] } ] }; POST comment/list_comments (form:
 *       tgpid, topicid, rstart, rend) the user's reviews of the game, newest first, as { "result": 0, "data":
 *       { "comments": [ the range ], "lastpage", "svr_time" } }; POST comment/publish_comment (form:
 *       topic_owner, topicid, score, tags, content) makes the review of the request's user (cookie tgp_id,
 *       which must be topic_owner) or replaces it, and answers { "result": 0, "data": { "_id" } }; result 1
 *       for a guest, 2 for a review shorter than five characters.
 */
package backend;

import static backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GameStorePaths {

    private static final String STORE = "api/mobile/lua/proxy/index/mwg_game_store_ext/";

    private GameStorePaths() {
    }

    static void serve(HttpServer server, Map<String, BackendServer.Answer> paths, JsonObject data) {
        long started = System.currentTimeMillis() / 1000;
        paths.put("TodayRecommend/getListDataV2", (d, request) -> {
            JsonObject list = new JsonObject();
            list.add("list", array(d, "dailyRecommend").deepCopy());
            return coded(list);
        });
        paths.put(STORE + "get_mgame_subscribing_list", GameStorePaths::subscribingGames);
        paths.put(STORE + "subscribe_game", GameStorePaths::subscribe);
        String files = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        paths.put(STORE + "get_pull_down_game", (d, request) -> {
            JsonArray entries = array(d, "pullDownGames").deepCopy();
            for (JsonElement entry : entries) {
                JsonObject fields = entry.getAsJsonObject();
                if (fields.has("video_file")) {
                    fields.addProperty("video_url", files + text(fields, "video_file"));
                }
            }
            return coded(entries);
        });
        paths.put(STORE + "get_mobile_game_rank", (d, request) -> mobileGameRank(d, request, files));
        paths.put("api/web/StoreDiscounts/discountList", (d, request) -> discounts(d, started));
        paths.put("comment/game_top_tags", GameStorePaths::topTags);
        paths.put("comment/list_comments", GameStorePaths::listReviews);
        paths.put("comment/publish_comment", GameStorePaths::publishReview);
        server.createContext("/app/game/detail/index.html", exchange -> detailPage(exchange, data));
    }

    private static JsonArray array(JsonObject data, String member) {
        if (!data.has(member) || !data.get(member).isJsonArray()) {
            throw new BackendServer.Failure(500, "the data has no " + member);
        }
        return data.getAsJsonArray(member);
    }

    private static JsonObject object(JsonObject data, String member, boolean create) {
        if (!data.has(member) && create) {
            data.add(member, new JsonObject());
        }
        if (!data.has(member) || !data.get(member).isJsonObject()) {
            throw new BackendServer.Failure(500, "the data has no " + member);
        }
        return data.getAsJsonObject(member);
    }

    /** The answer form of the web paths: { "code": 0, "msg": "", "data": data }. */
    private static JsonObject coded(JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        response.addProperty("msg", "");
        response.add("data", data);
        return response;
    }

    /** The fields of a form body (or of a query), each with its values in order. */
    private static Map<String, List<String>> form(String encoded) {
        Map<String, List<String>> fields = new HashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                fields.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    private static String field(Map<String, List<String>> form, String name) {
        return form.containsKey(name) ? form.get(name).get(0) : "";
    }

    private static JsonArray userSubscriptions(JsonObject data, String userId) {
        JsonObject all = object(data, "gameSubscriptions", true);
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    private static boolean holds(JsonArray ids, String id) {
        for (JsonElement element : ids) {
            if (element.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static JsonElement subscribingGames(JsonObject data, BackendServer.Request request) {
        JsonArray games = array(data, "subscribingGames");
        JsonObject body = BackendServer.body(request);
        int start = (int) Math.max(0, BackendServer.longMember(body, "start_index"));
        int limit = body.has("limit") ? Math.max(1, body.get("limit").getAsInt()) : 10;
        String userId = request.cookie("tgp_id");
        JsonArray reserved = userId.isEmpty() ? new JsonArray() : userSubscriptions(data, userId);
        int to = Math.min(games.size(), start + limit);
        JsonArray page = new JsonArray();
        for (int i = start; i < to; i++) {
            JsonObject game = games.get(i).getAsJsonObject().deepCopy();
            game.addProperty("is_subscribed", holds(reserved, text(game, "game_id")) ? 1 : 2);
            page.add(game);
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("subscribing_game_list", page);
        response.addProperty("next_index", to);
        response.addProperty("is_finish", to >= games.size() ? 1 : 0);
        return response;
    }

    private static JsonElement subscribe(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        String gameId = text(body, "game_id");
        String userId = request.cookie("tgp_id");
        if (userId.isEmpty()) {
            return BackendServer.result(1, "sign in to reserve a game");
        }
        for (JsonElement element : array(data, "subscribingGames")) {
            JsonObject game = element.getAsJsonObject();
            if (!text(game, "game_id").equals(gameId)) {
                continue;
            }
            JsonArray reserved = userSubscriptions(data, userId);
            boolean reserve = BackendServer.longMember(body, "subscrible_type") == 1;
            if (reserve != holds(reserved, gameId)) {
                if (reserve) {
                    reserved.add(gameId);
                } else {
                    for (int i = reserved.size() - 1; i >= 0; i--) {
                        if (reserved.get(i).getAsString().equals(gameId)) {
                            reserved.remove(i);
                        }
                    }
                }
                game.addProperty("subscribe_num", BackendServer.longMember(game, "subscribe_num") + (reserve ? 1 : -1));
            }
            return BackendServer.result(0, "");
        }
        return BackendServer.result(1, "no game " + gameId + " to reserve");
    }

    private static JsonElement mobileGameRank(JsonObject data, BackendServer.Request request, String files) {
        JsonObject ranks = object(data, "mobileGameRanks", false);
        JsonObject body = BackendServer.body(request);
        String rankType = body.has("rank_type") ? body.get("rank_type").getAsString() : "0";
        int startPage = (int) Math.max(0, BackendServer.longMember(body, "start_page"));
        int perPage = body.has("count_per_page") ? Math.max(1, body.get("count_per_page").getAsInt()) : 20;
        JsonArray games = ranks.has(rankType) ? ranks.getAsJsonArray(rankType) : new JsonArray();
        int from = startPage * perPage;
        int to = Math.min(games.size(), from + perPage);
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject game = games.get(i).getAsJsonObject().deepCopy();
            DownloadPaths.describe(data, game.has("download_info") ? game.getAsJsonObject("download_info") : null, files);
            page.add(game);
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("game_info_list", page);
        response.addProperty("next_page", to < games.size() ? startPage + 1 : -1);
        return response;
    }

    private static JsonElement discounts(JsonObject data, long started) {
        JsonArray games = new JsonArray();
        for (JsonElement element : array(data, "discountGames")) {
            JsonObject game = element.getAsJsonObject().deepCopy();
            game.addProperty("discount_end_time", started + BackendServer.longMember(game, "ends_in"));
            game.remove("ends_in");
            games.add(game);
        }
        JsonObject list = BackendServer.result(0, "");
        list.addProperty("svr_time", System.currentTimeMillis() / 1000);
        list.add("game_list", games);
        return coded(list);
    }

    private static JsonArray reviews(JsonObject data, String gameId, boolean create) {
        if (!data.has("gameReviews") && !create) {
            return new JsonArray();
        }
        JsonObject all = object(data, "gameReviews", create);
        if (!all.has(gameId) && create) {
            all.add(gameId, new JsonArray());
        }
        return all.has(gameId) ? all.getAsJsonArray(gameId) : new JsonArray();
    }

    private static JsonElement topTags(JsonObject data, BackendServer.Request request) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement review : reviews(data, field(form(request.body), "topicid"), false)) {
            JsonObject fields = review.getAsJsonObject();
            for (JsonElement tag : fields.has("tags") ? fields.getAsJsonArray("tags") : new JsonArray()) {
                counts.merge(tag.getAsString(), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray tags = new JsonArray();
        for (Map.Entry<String, Integer> entry : sorted) {
            JsonObject tag = new JsonObject();
            tag.addProperty("name", entry.getKey());
            tag.addProperty("num", entry.getValue());
            tags.add(tag);
        }
        JsonObject topic = new JsonObject();
        topic.add("tags", tags);
        JsonArray list = new JsonArray();
        list.add(topic);
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.add("data", list);
        return response;
    }

    private static JsonElement listReviews(JsonObject data, BackendServer.Request request) {
        Map<String, List<String>> form = form(request.body);
        String userId = field(form, "tgpid");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement review : reviews(data, field(form, "topicid"), false)) {
            if (text(review.getAsJsonObject(), "tgpid").equals(userId)) {
                mine.add(review.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> Long.compare(BackendServer.longMember(b, "time"), BackendServer.longMember(a, "time")));
        int start = Math.max(0, Integer.parseInt(field(form, "rstart").isEmpty() ? "0" : field(form, "rstart")));
        int end = field(form, "rend").isEmpty() ? start + 10 : Integer.parseInt(field(form, "rend"));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(end, mine.size()); i++) {
            page.add(mine.get(i).deepCopy());
        }
        JsonObject list = new JsonObject();
        list.add("comments", page);
        list.addProperty("lastpage", end >= mine.size() ? 1 : 0);
        list.addProperty("svr_time", System.currentTimeMillis() / 1000);
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.add("data", list);
        return response;
    }

    private static JsonElement publishReview(JsonObject data, BackendServer.Request request) {
        Map<String, List<String>> form = form(request.body);
        String userId = request.cookie("tgp_id");
        if (userId.isEmpty() || !userId.equals(field(form, "topic_owner"))) {
            return BackendServer.result(1, "sign in to write a review");
        }
        String content = field(form, "content");
        if (content.length() < 5) {
            return BackendServer.result(2, "a review has five characters at least");
        }
        String gameId = field(form, "topicid");
        JsonArray list = reviews(data, gameId, true);
        JsonObject review = null;
        for (JsonElement element : list) {
            if (text(element.getAsJsonObject(), "tgpid").equals(userId)) {
                review = element.getAsJsonObject();
            }
        }
        if (review == null) {
            review = new JsonObject();
            review.addProperty("_id", gameId + "-" + userId);
            review.addProperty("tgpid", userId);
            list.add(review);
        }
        JsonArray tags = new JsonArray();
        for (String tag : form.getOrDefault("tags", new ArrayList<>())) {
            tags.add(tag);
        }
        review.addProperty("content", content);
        review.addProperty("score", Integer.parseInt(field(form, "score").isEmpty() ? "5" : field(form, "score")));
        review.add("tags", tags);
        review.addProperty("time", System.currentTimeMillis() / 1000);
        JsonObject published = new JsonObject();
        published.add("_id", review.get("_id"));
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.add("data", published);
        return response;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    private static void detailPage(HttpExchange exchange, JsonObject data) throws IOException {
        String gameId = field(form(exchange.getRequestURI().getRawQuery()), "game_id");
        JsonObject details = data.has("gameDetails") ? data.getAsJsonObject("gameDetails") : new JsonObject();
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        int status = details.has(gameId) ? 200 : 404;
        if (status == 404) {
            page.append("<title>No such game</title></head><body><p>No game ").append(html(gameId)).append("</p>");
        } else {
            JsonObject game = details.getAsJsonObject(gameId);
            String price = new java.math.BigDecimal(BackendServer.longMember(game, "cur_price"))
                    .movePointLeft((int) BackendServer.longMember(game, "accuracy")).stripTrailingZeros().toPlainString();
            String call = html("{\"data\":{\"game_id\":\"" + gameId + "\"},\"callback\":\"onSignedIn\"}");
            page.append("<title>").append(html(text(game, "game_name"))).append("</title></head><body>")
                    .append("<h1>").append(html(text(game, "game_name"))).append("</h1>")
                    .append("<p class=\"price\">&yen;").append(price).append("</p>")
                    .append("<p>").append(html(text(game, "summary"))).append("</p>")
                    .append("<button onclick='jsCallback.shopJumpTasteComment(this.dataset.call)' data-call=\"")
                    .append(call).append("\">Write a review</button>")
                    .append("<button onclick='jsCallback.shopLogin(this.dataset.call)' data-call=\"")
                    .append(call).append("\">Sign in</button><ul class=\"reviews\">");
            for (JsonElement element : reviews(data, gameId, false)) {
                JsonObject review = element.getAsJsonObject();
                page.append("<li>").append(BackendServer.longMember(review, "score") > 2 ? "Recommended" : "Not recommended");
                for (JsonElement tag : review.has("tags") ? review.getAsJsonArray("tags") : new JsonArray()) {
                    page.append(" [").append(html(tag.getAsString())).append("]");
                }
                page.append(": ").append(html(text(review, "content"))).append("</li>");
            }
            page.append("</ul><script>function onSignedIn(ticket) { location.reload(); }</script>");
        }
        byte[] bytes = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
