/*
 * The moment paths of the backend stand-in (see BackendServer) beyond the game feed, a moment's
 * detail and publishing (PublishPaths serves the tag feed and exposures): the other feed lists,
 * topics, short videos, likes, votes, following and a game page's mobile game. Every list answers ten moments a page from the body's
 * begin as { "result": 0, "errmsg": "", "time_list": [ ... ], "tran_list": [ the originals of
 * the page's forwards ], "next": int, "is_finish": 1 at the end else 0 }, newest first.
 *
 * Data members read (besides "moments", whose entries may also hold "tiid": the iid of the
 * forwarded original, "essential_code": 1 for an elite moment, "tagids": [ text ], "topic_ctx":
 * [ { "topicid": text, "content": text } ], "vote_set_info", "can_great"):
 *   "gameDevelopers": { game id: [ { "uid": text, "nick": text, "faceurl": url, "type": int } ] }
 *       a game's developers: GET mwg_feeds_proxy/get_game_devep_list?param={ "game_id" } answers
 *       { "result": 0, "data": { "info_list": [ ... ] } }; POST get_game_dev_feeds_list (body:
 *       game_id, begin) lists the game's moments whose owner is one of them.
 *   "topics" (see PublishPaths; a topic may also hold "read_num": long)
 *       POST mwg_feeds_proxy/universal_get_topic_detail (body: topicid) counts a read and answers
 *       { "result": 0, "errmsg": "", "topic_detail": { "topic_name", "read_num", "feeds_num": the
 *       moments naming it in topic_ctx } } (result 1 for a topic it does not hold);
 *       universal_get_topic_feeds_list (body: topicid, begin, sort_type 1 by likes, else newest
 *       first) lists those moments, universal_get_topic_essential_list the elite ones among them.
 *   "userRelations" (see BackendServer): POST get_follow_feeds_list (body: uid, begin) lists the
 *       moments of the users uid follows, with "follow_count" (how many of the page's moments are
 *       theirs: all) and "exist_follow" (1 when uid follows anyone); POST mwg_relation_svr/follow_person (body, as JSON text: tgpid,
 *       follow_tgpid, type 1 follow / 2 unfollow) adds or removes the pair in the follower's
 *       "follows" and the followed user's "fans" (made on first use) and answers { "result": 1, "data": {...} }.
 *   "mobileGames": { game id: { "game_id": text, "name": text, "status": 1 out / 2 coming,
 *       "apk_name": text, "download_info": { ... } } }
 *       POST mwg_game_store_ext/get_game_mobile_game (body: gameid) answers { "result": 0,
 *       "errmsg": "", "game_info": the game's, absent when it has none }.
 * Lists by their body: get_game_elite_feeds_list (game_id, begin) a game's elite moments;
 * get_user_feeds_list (dst_uid, begin) one user's moments; get_short_video_list
 * (game_id, iid, begin) the video and user-video moments of the game (all games for 0), from the
 * moment iid on. feed_like (uid, iid, op 1 like / 2 unlike) changes the moment's great_num and
 * can_great; submit_vote (iid, votes: [ { vote_id, options: [ id ] } ]) counts each option once
 * (supportedCount, supportedByMe). They answer { "result": 0, "errmsg": "" } (1 for an unknown moment).
 * In the lists (and in get_feed_detail and the game, tag and follow lists) each owner_info holds
 * "status": 1 when the request's signed-in user follows the owner ("userRelations"), else 0. A game_id
 * of "0" is every game, also for the developers (all games' "gameDevelopers").
 */
package backend;

import static backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class MomentPaths {

    private static final int PAGE = 10;
    private static final int VIDEO = 6;
    private static final int UGC = 8;

    private MomentPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("mwg_feeds_proxy/get_game_elite_feeds_list", (data, request) -> {
            JsonObject body = BackendServer.body(request);
            String gameId = text(body, "game_id");
            return list(data, body, m -> ofGame(m, gameId) && BackendServer.longMember(m, "essential_code") == 1, "time");
        });
        paths.put("mwg_feeds_proxy/get_game_dev_feeds_list", (data, request) -> {
            JsonObject body = BackendServer.body(request);
            String gameId = text(body, "game_id");
            Set<String> developers = new HashSet<>();
            for (JsonElement developer : developers(data, gameId)) {
                developers.add(text(developer.getAsJsonObject(), "uid"));
            }
            return list(data, body, m -> ofGame(m, gameId) && developers.contains(owner(m)), "time");
        });
        paths.put("mwg_feeds_proxy/get_game_devep_list", MomentPaths::developerList);
        paths.put("mwg_feeds_proxy/get_user_feeds_list", (data, request) -> {
            JsonObject body = BackendServer.body(request);
            String user = text(body, "dst_uid");
            return list(data, body, m -> owner(m).equals(user), "time");
        });
        paths.put("mwg_feeds_proxy/get_follow_feeds_list", MomentPaths::followFeeds);
        paths.put("mwg_relation_svr/follow_person", MomentPaths::follow);
        paths.put("mwg_feeds_proxy/universal_get_topic_detail", MomentPaths::topicDetail);
        paths.put("mwg_feeds_proxy/universal_get_topic_feeds_list", (data, request) -> {
            JsonObject body = BackendServer.body(request);
            String topic = text(body, "topicid");
            return list(data, body, m -> topics(m).contains(topic),
                    BackendServer.longMember(body, "sort_type") == 1 ? "great_num" : "time");
        });
        paths.put("mwg_feeds_proxy/universal_get_topic_essential_list", (data, request) -> {
            JsonObject body = BackendServer.body(request);
            String topic = text(body, "topicid");
            return list(data, body, m -> topics(m).contains(topic)
                    && BackendServer.longMember(m, "essential_code") == 1, "time");
        });
        paths.put("mwg_feeds_proxy/get_short_video_list", MomentPaths::shortVideos);
        paths.put("mwg_feeds_proxy/feed_like", MomentPaths::like);
        paths.put("mwg_feeds_proxy/submit_vote", MomentPaths::vote);
        paths.put("mwg_game_store_ext/get_game_mobile_game", (data, request) -> {
            JsonElement game = BackendServer.gameMember(data, "mobileGames", text(BackendServer.body(request), "gameid"));
            JsonObject response = BackendServer.result(0, "");
            if (game != null) {
                response.add("game_info", game.deepCopy());
            }
            return response;
        });
        addFollowState(paths, "mwg_feeds_proxy/get_game_feeds_list", "mwg_feeds_proxy/get_feed_detail",
                "mwg_feeds_proxy/get_game_tag_feeds_list", "mwg_feeds_proxy/get_game_elite_feeds_list",
                "mwg_feeds_proxy/get_game_dev_feeds_list", "mwg_feeds_proxy/get_user_feeds_list",
                "mwg_feeds_proxy/get_follow_feeds_list", "mwg_feeds_proxy/universal_get_topic_feeds_list",
                "mwg_feeds_proxy/universal_get_topic_essential_list", "mwg_feeds_proxy/get_short_video_list");
    }

    /**
     * The answers of the moment lists and the detail, with the follow state of each owner_info that
     * the request's signed-in user sees ("status": 1 followed, else 0).
     */
    static void addFollowState(Map<String, BackendServer.Answer> paths, String... names) {
        for (String name : names) {
            BackendServer.Answer answer = paths.get(name);
            paths.put(name, (data, request) -> {
                JsonElement response = answer.answer(data, request);
                Set<String> followed = followedBy(data, SignInPaths.sessionUser(data, request));
                JsonObject object = response.getAsJsonObject();
                List<JsonElement> owners = new ArrayList<>();
                for (String list : new String[]{"time_list", "tran_list"}) {
                    for (JsonElement moment : object.has(list) ? object.getAsJsonArray(list) : new JsonArray()) {
                        owners.add(moment.getAsJsonObject().get("owner_info"));
                    }
                }
                owners.add(object.get("owner_info"));
                owners.add(object.has("data") && object.get("data").isJsonObject()
                        ? object.getAsJsonObject("data").get("owner_info") : null);
                for (JsonElement owner : owners) {
                    if (owner != null && owner.isJsonObject()) {
                        owner.getAsJsonObject().addProperty("status", followed.contains(text(owner.getAsJsonObject(), "uid")) ? 1 : 0);
                    }
                }
                return response;
            });
        }
    }

    /**
     * The originals of the forwards among the moments (their tiid), which lists answer as tran_list.
     */
    static JsonArray originals(JsonObject data, JsonArray page) {
        JsonArray originals = new JsonArray();
        for (JsonElement moment : page) {
            String tiid = text(moment.getAsJsonObject(), "tiid");
            JsonObject original = tiid.isEmpty() ? null : moment(data, tiid);
            if (original != null && !originals.contains(original)) {
                originals.add(original.deepCopy());
            }
        }
        return originals;
    }

    private static List<String> texts(JsonObject object, String name) {
        List<String> texts = new ArrayList<>();
        if (object.has(name) && object.get(name).isJsonArray()) {
            for (JsonElement text : object.getAsJsonArray(name)) {
                texts.add(text.getAsString());
            }
        }
        return texts;
    }

    private static String owner(JsonObject moment) {
        return moment.has("owner_info") ? text(moment.getAsJsonObject("owner_info"), "uid") : "";
    }

    private static boolean ofGame(JsonObject moment, String gameId) {
        return gameId.isEmpty() || gameId.equals("0") || text(moment, "game_id").equals(gameId);
    }

    private static List<String> topics(JsonObject moment) {
        List<String> topics = new ArrayList<>();
        if (moment.has("topic_ctx") && moment.get("topic_ctx").isJsonArray()) {
            for (JsonElement topic : moment.getAsJsonArray("topic_ctx")) {
                topics.add(text(topic.getAsJsonObject(), "topicid"));
            }
        }
        return topics;
    }

    private static JsonArray moments(JsonObject data) {
        if (!data.has("moments") || !data.get("moments").isJsonArray()) {
            throw new BackendServer.Failure(500, "the data has no moments");
        }
        return data.getAsJsonArray("moments");
    }

    private static JsonObject moment(JsonObject data, String iid) {
        for (JsonElement moment : moments(data)) {
            if (text(moment.getAsJsonObject(), "iid").equals(iid)) {
                return moment.getAsJsonObject();
            }
        }
        return null;
    }

    /** A body that comes as a JSON text of the object, or as the object itself. */
    /** The moments that pass, by the member (newest or most liked) first, a page from the body's begin. */
    private static JsonObject list(JsonObject data, JsonObject body, Predicate<JsonObject> passes, String order) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement moment : moments(data)) {
            if (passes.test(moment.getAsJsonObject())) {
                all.add(moment.getAsJsonObject());
            }
        }
        all.sort((a, b) -> Long.compare(BackendServer.longMember(b, order), BackendServer.longMember(a, order)));
        return page(data, all, (int) Math.max(0, BackendServer.longMember(body, "begin")));
    }

    private static JsonObject page(JsonObject data, List<JsonObject> all, int from) {
        int to = Math.min(all.size(), from + PAGE);
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(all.get(i).deepCopy());
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("time_list", page);
        response.add("tran_list", originals(data, page));
        response.addProperty("next", Math.max(from, to));
        response.addProperty("is_finish", to >= all.size() ? 1 : 0);
        return response;
    }

    private static JsonArray developers(JsonObject data, String gameId) {
        if (data.has("gameDevelopers") && (gameId.isEmpty() || gameId.equals("0"))) {
            JsonArray all = new JsonArray();
            for (Map.Entry<String, JsonElement> game : data.getAsJsonObject("gameDevelopers").entrySet()) {
                all.addAll(game.getValue().getAsJsonArray());
            }
            return all;
        }
        JsonElement developers = data.has("gameDevelopers") ? BackendServer.gameMember(data, "gameDevelopers", gameId) : null;
        return developers != null && developers.isJsonArray() ? developers.getAsJsonArray() : new JsonArray();
    }

    private static JsonElement developerList(JsonObject data, BackendServer.Request request) {
        String param = "";
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                if (pair.startsWith("param=")) {
                    param = URLDecoder.decode(pair.substring("param=".length()), StandardCharsets.UTF_8);
                }
            }
        }
        JsonObject body;
        try {
            body = new JsonParser().parse(param).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BackendServer.Failure(400, "param is not a JSON object");
        }
        JsonObject list = new JsonObject();
        list.add("info_list", developers(data, text(body, "game_id")).deepCopy());
        JsonObject response = BackendServer.result(0, "");
        response.add("data", list);
        return response;
    }

    private static JsonArray relations(JsonObject data, String uid, String kind, boolean create) {
        if (!data.has("userRelations") || !data.get("userRelations").isJsonObject()) {
            if (!create) {
                return new JsonArray();
            }
            data.add("userRelations", new JsonObject());
        }
        JsonObject all = data.getAsJsonObject("userRelations");
        if (!all.has(uid) && create) {
            all.add(uid, new JsonObject());
        }
        JsonObject user = all.has(uid) ? all.getAsJsonObject(uid) : new JsonObject();
        if (!user.has(kind) && create) {
            user.add(kind, new JsonArray());
        }
        return user.has(kind) ? user.getAsJsonArray(kind) : new JsonArray();
    }

    /** The ids of the users uid follows. */
    private static Set<String> followedBy(JsonObject data, String uid) {
        Set<String> followed = new HashSet<>();
        for (JsonElement user : relations(data, uid, "follows", false)) {
            followed.add(text(user.getAsJsonObject(), "user_id"));
        }
        return followed;
    }

    private static JsonElement followFeeds(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        Set<String> followed = followedBy(data, text(body, "uid"));
        JsonObject response = list(data, body, m -> followed.contains(owner(m)), "time");
        response.addProperty("follow_count", response.getAsJsonArray("time_list").size());
        response.addProperty("exist_follow", followed.isEmpty() ? 0 : 1);
        response.addProperty("next_list_type", 0);
        return response;
    }

    private static JsonElement follow(JsonObject data, BackendServer.Request request) {
        JsonObject body = PublishPaths.bodyOrText(request);
        String follower = text(body, "tgpid");
        String followed = text(body, "follow_tgpid");
        if (follower.isEmpty() || followed.isEmpty() || follower.equals("0") || followed.equals("0")) {
            return BackendServer.result(2, "tgpid and follow_tgpid are needed");
        }
        boolean follow = BackendServer.longMember(body, "type") == 1;
        setRelation(relations(data, follower, "follows", true), followed, follow);
        setRelation(relations(data, followed, "fans", true), follower, follow);
        // The feeds detail's follow also reads the answer's data (its errmsg).
        JsonObject answer = BackendServer.result(1, "");
        JsonObject info = new JsonObject();
        info.addProperty("errmsg", "");
        answer.add("data", info);
        return answer;
    }

    private static void setRelation(JsonArray users, String userId, boolean present) {
        for (int i = users.size() - 1; i >= 0; i--) {
            if (text(users.get(i).getAsJsonObject(), "user_id").equals(userId)) {
                users.remove(i);
            }
        }
        if (present) {
            JsonObject user = new JsonObject();
            user.addProperty("user_id", userId);
            users.add(user);
        }
    }

    private static JsonElement topicDetail(JsonObject data, BackendServer.Request request) {
        String topicId = text(BackendServer.body(request), "topicid");
        JsonObject stored = null;
        if (data.has("topics") && data.get("topics").isJsonArray()) {
            for (JsonElement topic : data.getAsJsonArray("topics")) {
                stored = text(topic.getAsJsonObject(), "topicid").equals(topicId) ? topic.getAsJsonObject() : stored;
            }
        }
        if (stored == null) {
            return BackendServer.result(1, "no topic " + topicId);
        }
        stored.addProperty("read_num", BackendServer.longMember(stored, "read_num") + 1);
        int feeds = 0;
        for (JsonElement moment : moments(data)) {
            feeds += topics(moment.getAsJsonObject()).contains(topicId) ? 1 : 0;
        }
        JsonObject detail = stored.deepCopy();
        detail.addProperty("feeds_num", feeds);
        JsonObject response = BackendServer.result(0, "");
        response.add("topic_detail", detail);
        return response;
    }

    private static JsonElement shortVideos(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        String gameId = text(body, "game_id");
        String iid = text(body, "iid");
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement moment : moments(data)) {
            JsonObject m = moment.getAsJsonObject();
            long type = BackendServer.longMember(m, "type");
            if ((type == VIDEO || type == UGC) && ofGame(m, gameId)) {
                videos.add(m);
            }
        }
        videos.sort((a, b) -> Long.compare(BackendServer.longMember(b, "time"), BackendServer.longMember(a, "time")));
        int start = 0;
        for (int i = 0; i < videos.size(); i++) {
            if (text(videos.get(i), "iid").equals(iid)) {
                start = i;
            }
        }
        return page(data, videos.subList(start, videos.size()), (int) Math.max(0, BackendServer.longMember(body, "begin")));
    }

    private static JsonElement like(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        JsonObject moment = moment(data, text(body, "iid"));
        if (moment == null) {
            return BackendServer.result(1, "no such moment");
        }
        boolean like = BackendServer.longMember(body, "op") != 2;
        boolean liked = moment.has("can_great") && BackendServer.longMember(moment, "can_great") == 0;
        if (like != liked) {
            moment.addProperty("great_num", Math.max(0, BackendServer.longMember(moment, "great_num") + (like ? 1 : -1)));
            moment.addProperty("can_great", like ? 0 : 1);
        }
        return BackendServer.result(0, "");
    }

    private static JsonElement vote(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        JsonObject moment = moment(data, text(body, "iid"));
        if (moment == null || !moment.has("vote_set_info")) {
            return BackendServer.result(1, "no such vote");
        }
        JsonArray votes = moment.getAsJsonObject("vote_set_info").getAsJsonArray("votes");
        for (JsonElement chosen : body.has("votes") ? body.getAsJsonArray("votes") : new JsonArray()) {
            String voteId = text(chosen.getAsJsonObject(), "vote_id");
            List<String> picked = texts(chosen.getAsJsonObject(), "options");
            for (JsonElement vote : votes) {
                if (!text(vote.getAsJsonObject(), "vote_id").equals(voteId)) {
                    continue;
                }
                for (JsonElement option : vote.getAsJsonObject().getAsJsonArray("options")) {
                    JsonObject o = option.getAsJsonObject();
                    if (picked.contains(text(o, "id")) && !(o.has("supportedByMe") && o.get("supportedByMe").getAsBoolean())) {
                        o.addProperty("supportedCount", BackendServer.longMember(o, "supportedCount") + 1);
                        o.addProperty("supportedByMe", true);
                    }
                }
            }
        }
        return BackendServer.result(0, "");
    }
}
