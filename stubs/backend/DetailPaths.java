/*
 * Paths of the backend stand-in for the article and video detail pages (see BackendServer). Data
 * members it reads:
 *   "articles": [ { "iid": text, "article_id": text, "title": text, "cover": url, "content": HTML,
 *       "owner_info": { "uid": text, "nick": text }, "great_num": int } ]
 *       answered by POST game_tab/get_article_info (body: iid, article_id) as { "result": 0, "data": {
 *       the article's fields, "feeds_data": { "great_num", "can_great", "hot_comm_num", "in_comm_num" } } };
 *       an unknown article { "result": 1, "errmsg": ... } with no data.
 *   "videos": [ { "iid": text, "vid": text, "title": text, "cover": url, "content": text, "abstract": text,
 *       "tags": [ text ], "owner_info": { "uid": text, "nick": text }, "great_num": int } ]
 *       answered by POST game_tab/get_video_detail (body: iid) as { "result": 0, "data": { "iid", "data": the
 *       JSON text of { "content", "abstract", "video": { "title", "imgurl", "third_id": vid } }, and the
 *       counts as above }, "owner_info", "ext_data": { "title", "bg_icon", "tag_list", "sid": iid,
 *       "ext_data": the JSON text of { "vid" } } }; an unknown video { "result": 1 } with no data.
 *   "videoUrls": { vid: [ { "url": url, "filetype": text, "filesize": text } ] }
 *       answered by GET api/video/get_play_info (vid) as { "defaultUrl": the first url, "data": [ { "data":
 *       [ url ], "info": { "filetype", "filesize" } } ] }; an unknown vid has an empty defaultUrl.
 *   "praises": { iid: [ user id ] } (made on first use): who praised each content. great_num answered is
 *       the content's great_num plus its praises; can_great is 0 once the request's user (cookie tgp_id)
 *       praised it, else 1. POST game_tab/praise (body: iid, optype 1 praise, 2 take back) adds or removes
 *       the request's user and answers { "result": 0 }; result 1 with nobody signed in.
 * hot_comm_num is 0 and in_comm_num the number of the content's "comments" (by iid).
 */
package backend;

import static backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class DetailPaths {

    private DetailPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("game_tab/get_article_info", DetailPaths::articleInfo);
        paths.put("game_tab/get_video_detail", DetailPaths::videoDetail);
        paths.put("api/video/get_play_info", DetailPaths::playInfo);
        paths.put("game_tab/praise", DetailPaths::praise);
    }

    private static JsonObject find(JsonObject data, String member, String name, String value) {
        if (!data.has(member) || !data.get(member).isJsonArray()) {
            throw new BackendServer.Failure(500, "the data has no " + member);
        }
        for (JsonElement item : data.getAsJsonArray(member)) {
            if (!value.isEmpty() && value.equals(text(item.getAsJsonObject(), name))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray praisers(JsonObject data, String iid) {
        if (!data.has("praises")) {
            data.add("praises", new JsonObject());
        }
        JsonObject praises = data.getAsJsonObject("praises");
        if (!praises.has(iid)) {
            praises.add(iid, new JsonArray());
        }
        return praises.getAsJsonArray(iid);
    }

    /** The praise and comment counts of a content, as the request's user sees them. */
    private static void addCounts(JsonObject target, JsonObject data, JsonObject content, String iid,
                                  BackendServer.Request request) {
        JsonArray praisers = praisers(data, iid);
        String user = request.cookie("tgp_id");
        target.addProperty("great_num", (content.has("great_num") ? content.get("great_num").getAsInt() : 0) + praisers.size());
        target.addProperty("can_great", user != null && praisers.contains(new JsonPrimitive(user)) ? 0 : 1);
        target.addProperty("hot_comm_num", 0);
        target.addProperty("in_comm_num", BackendServer.comments(data, iid, false).size());
    }

    private static JsonElement articleInfo(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        JsonObject article = find(data, "articles", "article_id", text(body, "article_id"));
        if (article == null || !text(article, "iid").equals(text(body, "iid"))) {
            return BackendServer.result(1, "no such article");
        }
        JsonObject answer = article.deepCopy();
        JsonObject feedsData = new JsonObject();
        addCounts(feedsData, data, article, text(article, "iid"), request);
        answer.add("feeds_data", feedsData);
        JsonObject response = BackendServer.result(0, "");
        response.add("data", answer);
        return response;
    }

    private static JsonElement videoDetail(JsonObject data, BackendServer.Request request) {
        JsonObject video = find(data, "videos", "iid", text(BackendServer.body(request), "iid"));
        if (video == null) {
            return BackendServer.result(1, "no such video");
        }
        String iid = text(video, "iid");
        JsonObject own = new JsonObject();
        own.addProperty("content", text(video, "content"));
        own.addProperty("abstract", text(video, "abstract"));
        JsonObject clip = new JsonObject();
        clip.addProperty("title", text(video, "title"));
        clip.addProperty("imgurl", text(video, "cover"));
        clip.addProperty("third_id", text(video, "vid"));
        own.add("video", clip);
        JsonObject feed = new JsonObject();
        feed.addProperty("iid", iid);
        feed.addProperty("data", own.toString());
        addCounts(feed, data, video, iid, request);
        JsonObject vid = new JsonObject();
        vid.addProperty("vid", text(video, "vid"));
        JsonObject ext = new JsonObject();
        ext.addProperty("title", text(video, "title"));
        ext.addProperty("bg_icon", text(video, "cover"));
        ext.add("tag_list", video.has("tags") ? video.get("tags") : new JsonArray());
        ext.addProperty("sid", iid);
        ext.addProperty("ext_data", vid.toString());
        JsonObject response = BackendServer.result(0, "");
        response.add("data", feed);
        response.add("owner_info", video.get("owner_info"));
        response.add("ext_data", ext);
        return response;
    }

    private static JsonElement playInfo(JsonObject data, BackendServer.Request request) {
        String vid = "";
        for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
            if (pair.startsWith("vid=")) {
                vid = pair.substring(4);
            }
        }
        JsonObject urls = data.has("videoUrls") ? data.getAsJsonObject("videoUrls") : new JsonObject();
        JsonArray streams = new JsonArray();
        String defaultUrl = "";
        if (urls.has(vid)) {
            for (JsonElement element : urls.getAsJsonArray(vid)) {
                JsonObject source = element.getAsJsonObject();
                JsonObject stream = new JsonObject();
                JsonArray addresses = new JsonArray();
                addresses.add(text(source, "url"));
                stream.add("data", addresses);
                JsonObject info = new JsonObject();
                info.addProperty("filetype", text(source, "filetype"));
                info.addProperty("filesize", text(source, "filesize"));
                stream.add("info", info);
                streams.add(stream);
                defaultUrl = defaultUrl.isEmpty() ? text(source, "url") : defaultUrl;
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("defaultUrl", defaultUrl);
        response.add("data", streams);
        return response;
    }

    private static JsonElement praise(JsonObject data, BackendServer.Request request) {
        String user = request.cookie("tgp_id");
        if (user == null || user.isEmpty()) {
            return BackendServer.result(1, "not signed in");
        }
        JsonObject body = BackendServer.body(request);
        JsonArray praisers = praisers(data, text(body, "iid"));
        JsonPrimitive who = new JsonPrimitive(user);
        if (body.has("optype") && body.get("optype").getAsInt() == 1) {
            if (!praisers.contains(who)) {
                praisers.add(who);
            }
        } else {
            praisers.remove(who);
        }
        return BackendServer.result(0, "");
    }
}
