/*
 * Stand-in for the app's publishing, comment and report backend (part of BackendServer): topic
 * suggestions, a game's moments under one tag, feed exposures, from the data file and what the app
 * posts.
 *
 * Data members it reads:
 *   "topics": [ { "topicid": text, "topic_name": text, "feeds_num": int } ]
 *       the topics a post may carry, answered by POST
 *       api/mobile/lua/mwg_feeds_proxy/universal_get_suggest_topic_list (body: word, count) as
 *       { "result": 0, "errmsg": "", "topiclist": [ up to count topics whose name holds the word,
 *       ignoring case (all for an empty word), most feeds first ] }.
 *   "moments" (see BackendServer): POST mwg_feeds_proxy/get_game_tag_feeds_list (body: game_id,
 *       "0" for all games, tagid, begin) answers the game's moments whose "tagids" (the category ids they were
 *       published with) hold the tagid, newest first, ten a page, as get_game_feeds_list does;
 *       POST mwg_feeds_proxy/report_feed_expose (body: the JSON text of { uid, iid_list }) counts
 *       one more "expose_num" on each listed moment and answers { "result": 0, "errmsg": "" }.
 *       A comment posted to a moment (comment/post_reply_comment, topicid its iid) counts one more
 *       "comm_num".
 *   "comments" (see BackendServer): comment/post_reply_comment with a cmt_id (body: topicid, cmt_id,
 *       content, reply_id: the comment or reply answered, reply_to: its writer) adds a reply by the
 *       request's user to the comment's "reply_data": { "cmt_id", "replies": [ { "id", "content", "nick",
 *       "tgpid", "lasttime", "reply_to",
 *       "reply_to_nick": the nick of the reply answered } ] } and sets its "totalreply", answering
 *       { "result": 0, "errMsg": "", "data": { "cmt_id", "content", "iid", "reply_to", "reply": { "_id" } } }
 *       ("result": 1 for a comment it does not hold); POST comment/get_reply_comment_list (body:
 *       topicid, cmt_id, rstart, rend) answers { "result": 0, "comment_info": the comment, "data": [ the
 *       range of its replies ], "lastpage": 1 when the range reaches the end else 0 }; POST
 *       comment/remark_comment (body: topicid, cmt_id, action 1 like / 0 unlike) counts the comment's
 *       "totalup" up or down, sets its "remark_recode_action" and answers { "result": 0, "errmsg": "" }
 *       (result 1 for a comment it does not hold).
 *   "reports": [ { "uid", "uuid": what is reported, "type": its kind, "reason": int, "desc": text,
 *       "time": seconds } ]
 *       the users' reports (the member is made on first use): POST report/app_expose (body: uid, uuid,
 *       type, reason, desc) adds one and answers { "result": 0, "errmsg": "" } (result 1 without a
 *       uuid or a reason, or for a uuid the data does not hold: type dynamic_state names a moment's
 *       iid, live_stream a live room of "liveRooms" by its live_id or its live page's liveid).
 *   "ugcVideos": { video id: { "key", "video_url", "cover_url" } }, "ugcKeys": [ key ]
 *       the short videos published and the upload keys given out (the members are made on first use):
 *       POST upload/ugc_sign (body: app_id) answers { "result": 0, "errmsg": "", "key": a new upload
 *       key }; the files go to the object store
 *       (upload/cos_sign, cos/...); POST upload/ugc_publish (body: key, video_url, cover_url) adds the
 *       video under a new id and answers { "result": 0, "errmsg": "", "video_id" } (result 1 for a key
 *       it did not give out).
 */
package backend;

import static backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PublishPaths {

    private PublishPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("api/mobile/lua/mwg_feeds_proxy/universal_get_suggest_topic_list", PublishPaths::suggestTopics);
        paths.put("mwg_feeds_proxy/get_game_tag_feeds_list", PublishPaths::tagMoments);
        paths.put("mwg_feeds_proxy/report_feed_expose", PublishPaths::feedExpose);
        paths.put("comment/get_reply_comment_list", PublishPaths::replyList);
        paths.put("comment/remark_comment", PublishPaths::remarkComment);
        paths.put("report/app_expose", PublishPaths::report);
        paths.put("upload/ugc_sign", PublishPaths::ugcSign);
        paths.put("upload/ugc_publish", PublishPaths::ugcPublish);
    }

    static JsonArray member(JsonObject data, String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            throw new BackendServer.Failure(500, "the data has no " + name);
        }
        return data.getAsJsonArray(name);
    }

    /**
     * The body as an object, also when it comes as a JSON text of one.
     */
    static JsonObject bodyOrText(BackendServer.Request request) {
        try {
            JsonElement parsed = new JsonParser().parse(request.body);
            return parsed.isJsonPrimitive() ? new JsonParser().parse(parsed.getAsString()).getAsJsonObject()
                    : parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BackendServer.Failure(400, "the body is not a JSON object");
        }
    }

    static JsonObject moment(JsonObject data, String iid) {
        for (JsonElement moment : member(data, "moments")) {
            if (text(moment.getAsJsonObject(), "iid").equals(iid)) {
                return moment.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonElement suggestTopics(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        String word = text(body, "word").trim().toLowerCase();
        int count = body.has("count") ? Integer.parseInt(text(body, "count")) : 5;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement topic : member(data, "topics")) {
            if (text(topic.getAsJsonObject(), "topic_name").toLowerCase().contains(word)) {
                found.add(topic.getAsJsonObject());
            }
        }
        found.sort((a, b) -> Long.compare(BackendServer.longMember(b, "feeds_num"), BackendServer.longMember(a, "feeds_num")));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(count, found.size()); i++) {
            list.add(found.get(i).deepCopy());
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("topiclist", list);
        return response;
    }

    private static JsonElement tagMoments(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        String gameId = text(body, "game_id");
        String tagId = text(body, "tagid");
        int from = (int) Math.max(0, BackendServer.longMember(body, "begin"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement moment : member(data, "moments")) {
            JsonObject feed = moment.getAsJsonObject();
            boolean tagged = feed.has("tagids") && feed.getAsJsonArray("tagids").contains(new JsonPrimitive(tagId));
            if (tagged && (gameId.isEmpty() || gameId.equals("0") || text(feed, "game_id").equals(gameId))) {
                all.add(feed);
            }
        }
        all.sort((a, b) -> Long.compare(BackendServer.longMember(b, "time"), BackendServer.longMember(a, "time")));
        int to = Math.min(all.size(), from + 10);
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(all.get(i).deepCopy());
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("time_list", page);
        response.add("tran_list", MomentPaths.originals(data, page));
        response.addProperty("next", to);
        response.addProperty("is_finish", to >= all.size() ? 1 : 0);
        return response;
    }

    private static JsonElement feedExpose(JsonObject data, BackendServer.Request request) {
        JsonObject body = bodyOrText(request);
        if (body.has("iid_list") && body.get("iid_list").isJsonArray()) {
            for (JsonElement iid : body.getAsJsonArray("iid_list")) {
                JsonObject moment = moment(data, iid.getAsString());
                if (moment != null) {
                    moment.addProperty("expose_num", BackendServer.longMember(moment, "expose_num") + 1);
                }
            }
        }
        return BackendServer.result(0, "");
    }

    /**
     * A comment posted to a moment counts in its comm_num (when the data holds moments).
     */
    static void countComment(JsonObject data, String iid) {
        JsonObject moment = data.has("moments") ? moment(data, iid) : null;
        if (moment != null) {
            moment.addProperty("comm_num", BackendServer.longMember(moment, "comm_num") + 1);
        }
    }

    /**
     * Who posts: the request's signed-in user (else the body's uid) with the nick and face (under
     * faceName) of their profile.
     */
    static JsonObject author(JsonObject data, BackendServer.Request request, JsonObject body, String faceName) {
        String uid = SignInPaths.sessionUser(data, request);
        uid = uid.isEmpty() ? text(body, "uid") : uid;
        JsonObject profile = SignInPaths.profile(data, uid);
        JsonObject author = new JsonObject();
        author.addProperty("uid", uid);
        author.addProperty("nick", text(profile, "nick_name"));
        author.addProperty(faceName, text(profile, "head_url"));
        return author;
    }

    /**
     * A published moment's topics (the body's topic_ctx names them; each gets the topicid of the
     * topic of that name) and votes (the body's built cards, each option counted from 0).
     */
    static void addTopicsAndVotes(JsonObject data, JsonObject body, JsonObject moment) {
        JsonArray topics = new JsonArray();
        for (JsonElement posted : body.has("topic_ctx") ? body.getAsJsonArray("topic_ctx") : new JsonArray()) {
            String name = text(posted.getAsJsonObject(), "content");
            JsonObject topic = new JsonObject();
            topic.addProperty("topicid", "");
            for (JsonElement known : data.has("topics") ? member(data, "topics") : new JsonArray()) {
                if (text(known.getAsJsonObject(), "topic_name").equals(name)) {
                    topic.addProperty("topicid", text(known.getAsJsonObject(), "topicid"));
                }
            }
            topic.addProperty("content", name);
            topics.add(topic);
        }
        if (topics.size() > 0) {
            moment.add("topic_ctx", topics);
        }
        JsonArray votes = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement posted : body.has("votes") ? body.getAsJsonArray("votes") : new JsonArray()) {
            JsonObject card = posted.getAsJsonObject();
            JsonObject vote = new JsonObject();
            vote.addProperty("vote_id", text(moment, "iid") + "-v" + (votes.size() + 1));
            vote.addProperty("title", text(card, "title"));
            long duration = BackendServer.longMember(card, "expireDurationInSec");
            vote.addProperty("dead_line", duration > 0 ? now + duration : 0);
            JsonArray options = new JsonArray();
            for (JsonElement entry : card.has("options") ? card.getAsJsonArray("options") : new JsonArray()) {
                JsonObject option = new JsonObject();
                option.addProperty("id", String.valueOf(options.size() + 1));
                option.addProperty("text", text(entry.getAsJsonObject(), "text"));
                option.addProperty("supportedCount", 0);
                options.add(option);
            }
            vote.add("options", options);
            votes.add(vote);
        }
        if (votes.size() > 0) {
            JsonObject info = new JsonObject();
            info.add("votes", votes);
            moment.add("vote_set_info", info);
        }
    }

    private static JsonObject comment(JsonArray comments, String id) {
        for (JsonElement comment : comments) {
            if (text(comment.getAsJsonObject(), "id").equals(id)) {
                return comment.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray replies(JsonObject comment) {
        if (!comment.has("reply_data") || !comment.get("reply_data").isJsonObject()) {
            JsonObject replyData = new JsonObject();
            replyData.addProperty("cmt_id", text(comment, "id"));
            replyData.add("replies", new JsonArray());
            comment.add("reply_data", replyData);
        }
        return comment.getAsJsonObject("reply_data").getAsJsonArray("replies");
    }

    /**
     * comment/post_reply_comment with a cmt_id: a reply to that comment of the topic's comments.
     */
    static JsonElement postReply(JsonArray comments, JsonObject body, JsonObject author) {
        JsonObject comment = comment(comments, text(body, "cmt_id"));
        if (comment == null) {
            return BackendServer.result(1, "no comment " + text(body, "cmt_id"));
        }
        JsonArray replies = replies(comment);
        String answered = "";
        for (JsonElement reply : replies) {
            if (text(reply.getAsJsonObject(), "id").equals(text(body, "reply_id"))) {
                answered = text(reply.getAsJsonObject(), "nick");
            }
        }
        JsonObject reply = new JsonObject();
        String id = text(comment, "id") + "-r" + (replies.size() + 1) + "-" + System.nanoTime();
        reply.addProperty("id", id);
        reply.addProperty("content", text(body, "content"));
        reply.add("nick", author.get("nick"));
        reply.addProperty("tgpid", text(author, "uid"));
        reply.addProperty("lasttime", System.currentTimeMillis() / 1000);
        if (!text(body, "reply_to").isEmpty()) {
            reply.addProperty("reply_to", text(body, "reply_to"));
        }
        reply.addProperty("reply_to_nick", answered);
        replies.add(reply);
        comment.addProperty("totalreply", replies.size());
        JsonObject posted = new JsonObject();
        posted.addProperty("cmt_id", text(comment, "id"));
        posted.addProperty("content", text(body, "content"));
        posted.addProperty("iid", text(body, "topicid"));
        posted.addProperty("reply_to", text(body, "reply_to"));
        JsonObject replyId = new JsonObject();
        replyId.addProperty("_id", id);
        posted.add("reply", replyId);
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errMsg", "");
        response.add("data", posted);
        return response;
    }

    private static JsonArray topicComments(JsonObject data, JsonObject body) {
        if (!data.has("comments") || !data.get("comments").isJsonObject()) {
            throw new BackendServer.Failure(500, "the data has no comments");
        }
        JsonObject byTopic = data.getAsJsonObject("comments");
        String topicId = text(body, "topicid");
        return byTopic.has(topicId) ? byTopic.getAsJsonArray(topicId) : new JsonArray();
    }

    private static JsonElement replyList(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        JsonObject comment = comment(topicComments(data, body), text(body, "cmt_id"));
        if (comment == null) {
            return BackendServer.result(1, "no comment " + text(body, "cmt_id"));
        }
        JsonArray replies = replies(comment);
        int start = (int) Math.max(0, BackendServer.longMember(body, "rstart"));
        int end = body.has("rend") ? (int) BackendServer.longMember(body, "rend") : start + 10;
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(end, replies.size()); i++) {
            page.add(replies.get(i).deepCopy());
        }
        JsonObject info = comment.deepCopy();
        info.remove("reply_data");
        JsonObject response = BackendServer.result(0, "");
        response.add("comment_info", info);
        response.add("data", page);
        response.addProperty("lastpage", end >= replies.size() ? 1 : 0);
        return response;
    }

    private static JsonElement remarkComment(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        JsonObject comment = comment(topicComments(data, body), text(body, "cmt_id"));
        if (comment == null) {
            return BackendServer.result(1, "no comment " + text(body, "cmt_id"));
        }
        boolean like = BackendServer.longMember(body, "action") == 1;
        comment.addProperty("totalup", Math.max(0, BackendServer.longMember(comment, "totalup") + (like ? 1 : -1)));
        comment.addProperty("remark_recode_action", like ? 1 : 0);
        return BackendServer.result(0, "");
    }

    private static JsonElement report(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        if (text(body, "uuid").isEmpty() || BackendServer.longMember(body, "reason") <= 0) {
            return BackendServer.result(1, "uuid and reason are needed");
        }
        if (!reported(data, text(body, "type"), text(body, "uuid"))) {
            return BackendServer.result(1, "nothing to report under " + text(body, "uuid"));
        }
        if (!data.has("reports") || !data.get("reports").isJsonArray()) {
            data.add("reports", new JsonArray());
        }
        JsonObject report = new JsonObject();
        for (String name : new String[]{"uid", "uuid", "type", "desc"}) {
            report.addProperty(name, text(body, name));
        }
        report.addProperty("reason", BackendServer.longMember(body, "reason"));
        report.addProperty("time", System.currentTimeMillis() / 1000);
        data.getAsJsonArray("reports").add(report);
        return BackendServer.result(0, "");
    }

    /**
     * Whether the data holds what a report names: a moment's iid (dynamic_state), a live room by
     * its live page's liveid or its live_id (live_stream); any other kind is taken as named.
     */
    private static boolean reported(JsonObject data, String type, String uuid) {
        if (type.equals("dynamic_state")) {
            return data.has("moments") && moment(data, uuid) != null;
        }
        if (type.equals("live_stream")) {
            java.util.regex.Matcher page = java.util.regex.Pattern.compile("[?&]liveid=([^&]*)").matcher(uuid);
            String liveId = page.find() ? page.group(1) : uuid;
            JsonArray rooms = data.has("liveRooms") && data.get("liveRooms").isJsonArray()
                    ? data.getAsJsonArray("liveRooms") : new JsonArray();
            for (JsonElement room : rooms) {
                if (text(room.getAsJsonObject(), "live_id").equals(liveId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private static JsonObject ugcVideos(JsonObject data) {
        if (!data.has("ugcVideos") || !data.get("ugcVideos").isJsonObject()) {
            data.add("ugcVideos", new JsonObject());
        }
        return data.getAsJsonObject("ugcVideos");
    }

    private static JsonElement ugcSign(JsonObject data, BackendServer.Request request) {
        String key = java.util.UUID.randomUUID().toString();
        if (!data.has("ugcKeys") || !data.get("ugcKeys").isJsonArray()) {
            data.add("ugcKeys", new JsonArray());
        }
        data.getAsJsonArray("ugcKeys").add(key);
        JsonObject response = BackendServer.result(0, "");
        response.addProperty("key", key);
        return response;
    }

    private static JsonElement ugcPublish(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        if (!data.has("ugcKeys") || !data.getAsJsonArray("ugcKeys").contains(new JsonPrimitive(text(body, "key")))) {
            return BackendServer.result(1, "no such upload key");
        }
        String id = "ugc-" + (ugcVideos(data).size() + 1) + "-" + System.nanoTime();
        JsonObject video = new JsonObject();
        for (String name : new String[]{"key", "video_url", "cover_url"}) {
            video.addProperty(name, text(body, name));
        }
        ugcVideos(data).add(id, video);
        JsonObject response = BackendServer.result(0, "");
        response.addProperty("video_id", id);
        return response;
    }
}
