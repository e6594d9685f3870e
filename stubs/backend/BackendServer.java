/*
 * Stand-in for the app's backend, the servers behind com.tencent.wegame.core.ProtocolType's
 * targets (which cannot be had here). A small HTTP server on 127.0.0.1 that answers the paths the
 * app requests from the data of a JSON file given at start, and from what the app posts to it.
 * Point the app at it by setting ProtocolType.backend (or -Dwegame.backend) to url().
 *
 * Data file: one JSON object; each member holds one kind of the backend's data, read and changed
 * by the paths that serve it (a later path adds its member):
 *   "bottomTabs": [ { "type": int, "name": text, "icon": url, "icon2": url, "param": JSON text } ]
 *       the bottom-tab configuration, answered by POST conf/button/bottom as
 *       { "result": 0, "errmsg": "", "list": [ ... ] }.
 *   "comments": { topic id: [ { "id": text, "content": text, "nick": text, "faceurl": url,
 *       "lasttime": seconds, "totalup": int, "totalreply": int, "remark_recode_action": int } ] }
 *       the comments of each content, answered by POST comment/get_comment_list (body: topicid,
 *       sorting, rstart, rend; sorting 0 and 6 by likes, others newest first) as
 *       { "data": [ the range ], "lastpage": 1 when the range reaches the end else 0 }; POST
 *       comment/post_reply_comment (body: topicid, content) adds one by the request's user, as a moment's
 *       author (and counts it in the comm_num of the moment whose iid is the topicid) and answers
 *       { "result": 0, "errMsg": "", "data": { "cmt_id", "content", "iid", "owner_info" } }; with a cmt_id the body
 *       is a reply to that comment (see PublishPaths).
 *   "liveRooms": [ { "live_id": long, "live_type": int, "room_name": text, "room_pic": url, "game_name": text,
 *       "user_num": int } ]
 *       the live rooms of a tab, answered by POST live/tab/list (body: tab_id, offset: the on-air rooms,
 *       of the game for a tab_id "3_<game id>") ten at a time as
 *       { "result": 0, "errmsg": "", "lives": [ ... ], "next_offset": int, "has_more": bool }.
 *       A room may also hold "chat_roomid": long, "gameid": int, "tgpid": long, "owner_name": text,
 *       "owner_pic": url, "watch_num": long, "follows_num": long, "is_subcribe": 0/1, "last_livetime":
 *       seconds, "opened": bool (absent: on air), "stream_urls": { "urls": [ { "url", "rate_level",
 *       "ext" } ] }. POST live/room/info (body: live_id) answers the room with "result": 0 (1 when
 *       unknown); live/check_open (body: liveId) { "opened" }; live/num_info (body: live_id)
 *       { "watch_num", "follows_num" }; live/watch/report (body: live_ids) adds a watcher to each;
 *       live/recommend/list (body, as JSON text: gameid, num) the on-air rooms of the game as "lives";
 *       live/stream/urls (body: live_id) the room's stream urls as "urls".
 *       POST live/attention/list (body, as JSON text: offset, num) the rooms followed ("is_subcribe": 1),
 *       num from offset, as { "result": 0, "errmsg": "", "data": { "total": followed rooms, "living_count":
 *       those on air, "followed_lists": [ each room with "is_opened": 1 on air, else 0 ] } }.
 *   "matchGames": [ { "id": long, "name": text, "icon": url } ]
 *       the games with match schedules, answered by POST live/match/game_list as
 *       { "result": 0, "errmsg": "", "games": [ ... ] }.
 *   "liveChats": { chat room id: [ { "sender_uuid": text, "sender_face_url": url, "text": text,
 *       "ext": JSON text } ] }
 *       the live rooms' chat, answered by POST live/chat/messages (body: chat_roomid, begin) as
 *       { "result": 0, "msgs": [ from begin on ], "next": the count }; POST live/chat/send (body:
 *       chat_roomid, sender_uuid, text, ext) adds one (the member is made on first use).
 *   "momentTabs": { "sorted_category_id": [ text ], "other_tab_info": [ { "category_id": int, "type": int,
 *       "name": text } ], "game_info": [ { "gameid": text, "cate_info": [ { "category_id": text,
 *       "category_name": text, "game_category": text } ] } ] }
 *       the tabs of the moment lobby (the Post tab), answered by POST mwg_feeds_proxy/bt_get_game_category as
 *       { "result": 0, "errmsg": "", and the member's fields }.
 *   "moments": [ { "iid": text, "type": int (4 text, 5 image, ...), "data": JSON text of the type's form
 *       ({ "content": text, ... }), "game_id": long, "game_name": text, "time": seconds, "show_flag": int,
 *       "great_num": int, "comm_num": int, "owner_info": { "uid": text, "nick": text, "picurl": url } } ]
 *       the moments (feeds), answered by POST mwg_feeds_proxy/get_game_feeds_list (body: game_id, "0" for
 *       all games; begin; order_type 0 newest first, 2 by likes, 1 by comments) ten at a time as
 *       { "result": 0, "errmsg": "", "time_list": [ ... ], "tran_list": [ the originals (by iid) that the
 *       page's forwards name in "tiid" ], "next": int, "is_finish": 1 at the end else 0 }.
 *       POST mwg_feeds_proxy/get_feed_detail (body: iid) answers one of them as { "result": 0, "errmsg": "",
 *       "data": the moment, "owner_info": its owner }, or { "result": 1, "errmsg": ... } for an unknown iid.
 *       POST mwg_feeds_proxy/universal_send_feeds (body: game_id, uid, type, data: JSON text) adds one
 *       (iid new, time now, counts 0, show_flag the body's or 1: shown, its tagids, topic_ctx: each of the body's
 *       topics by name with the topicid of "topics" that bears it, vote_set_info from the body's votes, and
 *       owner_info: the request's signed-in user, else the body's uid, with the nick and face of their
 *       "profiles" record) and answers { "result": 0, "errmsg": "", "new_iid": iid }.
 *   "cosUpload": { "region": text, "bucket": text }
 *       where uploaded files go, answered by POST upload/cos_sign as { "result": 0, "errmsg": "", "cfg": the
 *       member, "credentials": { "tmpSecretId", "tmpSecretKey", "sessionToken": new each time },
 *       "startTime", "expiredTime": seconds (one hour) }. PUT cos/<bucket>/<key> with a given token
 *       (header x-cos-security-token) stores the file (its size is listed in "cosObjects": { path: size },
 *       added when absent); GET cos/<bucket>/<key> answers the file.
 *   "search": { "hot_keys": [ text ], "games": [ { "game_id": text, "game_name": text, "poster_url_h": url,
 *       "tag_list": [ { "name": text, "num": int } ], "game_type": int, "cur_price": int, "original_price": int,
 *       "recommend_ratio_visible": bool, "recommend_ratio": int, "evaluation_num": long } ],
 *       "lives": [ { "live_id": text, "name": text } ], "users": [ { "live_id": text, "name": text } ],
 *       "feeds": [ { "feed_name": text, "feed_image": url, "feed_reply": int, "feed_time": text, "jump_type": 1
 *       article, 2 video, 3 web page, 4 media article, "item_raw": { "source": 1 recommended, 2 a game's zone,
 *       "iid": text, "sid": article id or page address, "vedioID": text } } ] }
 *       what search finds: POST search/get_hot_key answers { "result": 0, "errmsg": "", "keys": hot_keys };
 *       POST search/search (body: keyword, type "all", "game", "live", "user" or "feeds", offset) answers, for
 *       each section the type includes (all: games, lives and users), the entries whose game_name / name
 *       holds the keyword (ignoring case), ten from offset, as { "result": 0, "errmsg": "",
 *       "total_game_num": matches, "game_list": [ ... ], "total_live_num", "live_vedio_list",
 *       "total_user_num", "user_vedio_list", "total_feeds_num", "feeds_list" (feeds: feed_name; only for the
 *       type "feeds"), "next_offset": int, "has_more": bool }; a section the type
 *       leaves out has no members in the answer.
 *   "gameConfigs": { game id: { "game_name": text, "game_icon": url, "game_background": url,
 *       "background_color": "#rrggbb", "top": 0/1, "game_class": int (100 a PC game), "discussion_num": long,
 *       "tabs": [ { "name": text, "icon": url, "scheme": link } ], "user_info": [ { "user_icon": url } ] } }
 *       the game pages' config, answered by POST mwg_feeds_proxy/get_game_config (body: game_id) as
 *       { "result": 0, "errmsg": "", and the game's fields }, or { "result": 1, "errmsg": ... } for a game
 *       it does not hold.
 *   "gameBanners": { game id: { "event_list": [ { "pic": url, "title": text, "type_name": text, "link": url,
 *       "start_time": seconds, "end_time": seconds } ], "match_info": { "match_title": text,
 *       "match_scheme": link, "viewer_num": int, "team_list": [ { "short_name", "logo", "score" } ] } } }
 *       the game pages' banner, answered by POST mwg_feeds_proxy/get_game_loop_banner (body: game_id) as
 *       { "result": 0, "errmsg": "", and the game's fields } (none for a game it does not hold).
 *   "gameGifts": { game id: [ { "gift_name": text, "gift_icon": url } ] }
 *       the games' gift packs, answered by GET game_gift/get_gift_list?game_id=&type= as
 *       { "result": 0, "errmsg": "", "gift_list": [ ... ] } (empty for a game it does not hold).
 *   "pushSwitches": [ { "type": int, "title": text, "subtitle": text, "pushAllowed": bool } ]
 *       the user's push switches, answered by POST push/get_switch_list as
 *       { "result": 0, "errmsg": "", "switches": [ ... ] }; POST push/set_switch (body: type,
 *       push_allowed) changes one and answers { "result": 0, "errmsg": "" }.
 *   "pcGames": { label type: [ { "game_id": text, "game_name": text, "poster_url_h": url, "top_class": text,
 *       "tag_list": [ { "name": text } ], "cur_price": int, "original_price": int, "accuracy": int,
 *       "discount_type": int, "recommend_ratio_visible": bool, "recommend_ratio": int, "evaluation_num": long,
 *       "state": int, "publish_time": seconds, "release_config": { "sell", "download", "play": { "state": int } } } ] }
 *       the game store's PC game lists by label type (0 hot new games, 1 this week's hot games, 2 the newest,
 *       3 discounts), answered by POST api/mobile/lua/proxy/index/mwg_game_store_ext/get_pc_game_rank (body:
 *       label_type, start_page, count_per_page) a page at a time as { "result": 0, "errmsg": "",
 *       "game_info_list": [ ... ], "next_page": start_page + 1, -1 after the last }; a label type it does
 *       not hold has no games.
 *   "feedsNews": [ { "content_id": text, "content_type": int, "title": text, "summary": text (HTML),
 *       "content_cover": url, "content_date": text, "play_num": int, "video_url": url, "video_source_type": text
 *       ("v.qq.com", "youtube.com", "gouhuo"; other: a plain url), "detail_url": url, "source_type": text,
 *       "source_id": text, "comment_appid": int, "author": text, "author_id": text, "author_icon": url,
 *       "author_desc": text, "author_scheme": link, "is_wegame_author": 0/1, "is_follow": 0/1 } ]
 *       the feed contents (video news), answered one by POST feeds/news_info (body: content_id) as the
 *       content with "result": 0 and "errmsg": "" (result 1 when unknown); POST feeds/community_info
 *       (body: content_id) answers { "result": 0, "errmsg": "", "comment_num": the count of the
 *       content's "comments" }.
 *   "userRelations": { user id: { "fans": [ { "user_id": text, "nick": text, "face_url": url } ],
 *       "follows": [ the same ] } }
 *       each user's fans and the users they follow, answered by POST mwg_relation_svr/get_relation_list
 *       (body: user_id, type 1 fans / 2 follows, start, num) as { "result": 0, "errmsg": "", "list": [ the
 *       range ], "next": the range's end, "is_finish": 1 when it reaches the end else 0 } (empty for a user
 *       it does not hold).
 *   "userGames": { user id: { "activity_url": url, "today_time": seconds, "games": [ { "game_id": text,
 *       "game_name": text, "game_icon": url, "play_time": seconds } ] } }
 *       the games each user has played, answered by POST mwg_game_svr/get_user_game_list (body: guest_id,
 *       start, num) as { "result": 0, "errmsg": "", "games": [ the range ], "summary": { "total_time": the
 *       games' play_time summed, "game_count", "today_time" }, "activity_url", "next", "is_finish" }
 *       (no games for a user it does not hold).
 * The paths of further areas are answered by their own classes in this folder (each registers its
 * paths from the constructor and describes the data members it reads).
 * A path whose data the file lacks answers 500 (server error); an unknown path 404.
 * Sample: stubs/backend/sample-data.json. From the command line:
 *   java -cp <classes and gson> backend.BackendServer <data file> [port]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BackendServer {

    /**
     * One request as a path's answer sees it.
     */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        /** The Cookie header, or null. */
        final String cookies;

        Request(String method, String path, String query, String body, String cookies) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.cookies = cookies;
        }

        /** The value of the named cookie, empty when the request has none. */
        String cookie(String name) {
            for (String pair : cookies == null ? new String[0] : cookies.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                    return pair.substring(eq + 1).trim();
                }
            }
            return "";
        }
    }

    /**
     * Thrown by a path that cannot answer; the client gets the status and message.
     */
    public static final class Failure extends RuntimeException {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * Answers one path from the backend's data, which it may change (what the app posts).
     */
    public interface Answer {
        JsonElement answer(JsonObject data, Request request);
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Answer> paths = new HashMap<>();
    /** The files uploaded to cos/<bucket>/<key>, by that path; their sizes are listed in data "cosObjects". */
    private final Map<String, byte[]> cosFiles = new HashMap<>();
    /** The session tokens upload/cos_sign gave out. */
    private final java.util.Set<String> cosTokens = new java.util.HashSet<>();

    private BackendServer(JsonObject data, int port) throws IOException {
        this.data = data;
        paths.put("conf/button/bottom", BackendServer::bottomTabs);
        paths.put("comment/get_comment_list", BackendServer::commentList);
        paths.put("comment/post_reply_comment", BackendServer::postComment);
        paths.put("live/tab/list", BackendServer::liveRooms);
        paths.put("live/check_open", BackendServer::liveOpen);
        paths.put("live/room/info", BackendServer::liveRoomInfo);
        paths.put("live/num_info", BackendServer::liveNumInfo);
        paths.put("live/watch/report", BackendServer::liveWatchReport);
        paths.put("live/recommend/list", BackendServer::liveRecommend);
        paths.put("live/stream/urls", BackendServer::liveStreamUrls);
        paths.put("live/attention/list", BackendServer::liveAttention);
        paths.put("live/match/game_list", BackendServer::matchGames);
        paths.put("live/chat/messages", BackendServer::liveChatMessages);
        paths.put("live/chat/send", BackendServer::liveChatSend);
        paths.put("mwg_feeds_proxy/bt_get_game_category", BackendServer::momentTabs);
        paths.put("mwg_feeds_proxy/get_game_feeds_list", BackendServer::moments);
        paths.put("mwg_feeds_proxy/get_feed_detail", BackendServer::momentDetail);
        paths.put("search/get_hot_key", BackendServer::searchHotKeys);
        paths.put("search/search", BackendServer::search);
        paths.put("mwg_feeds_proxy/universal_send_feeds", BackendServer::publishMoment);
        paths.put("upload/cos_sign", this::cosSign);
        paths.put("feeds/news_info", BackendServer::feedsNewsInfo);
        paths.put("feeds/community_info", BackendServer::feedsCommunityInfo);
        paths.put("mwg_feeds_proxy/get_game_config", BackendServer::gameConfig);
        paths.put("mwg_feeds_proxy/get_game_loop_banner", BackendServer::gameBanner);
        paths.put("game_gift/get_gift_list", BackendServer::gameGifts);
        paths.put("push/get_switch_list", BackendServer::pushSwitches);
        paths.put("push/set_switch", BackendServer::setPushSwitch);
        paths.put("api/mobile/lua/proxy/index/mwg_game_store_ext/get_pc_game_rank", BackendServer::pcGames);
        paths.put("mwg_relation_svr/get_relation_list", BackendServer::relationList);
        paths.put("mwg_game_svr/get_user_game_list", BackendServer::userGameList);
        AdPaths.register(paths);
        SignInPaths.register(paths);
        OpenApiPaths.register(paths);
        UserCenterPaths.register(paths);
        LivePaths.register(paths);
        BoosterPaths.register(paths);
        TopicPaths.register(paths);
        FeedsPaths.register(paths);
        MotePaths.register(paths);
        CloudGamePaths.register(paths);
        PublishPaths.register(paths);
        MomentPaths.register(paths);
        DetailPaths.register(paths);
        AreaPaths.register(paths);
        GameDataPaths.register(paths);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The default executor handles one exchange at a time, so the data needs no locking.
        server.createContext("/", this::handle);
        server.createContext("/cos/", this::handleCos);
        LawPages.serve(server, data);
        FeedsPaths.serve(server);
        DownloadPaths.serve(server, paths, data);
        GameStorePaths.serve(server, paths, data);
        server.start();
    }

    /**
     * Starts the server on a free port with the data of the given file.
     */
    public static BackendServer start(File dataFile) throws IOException {
        return start(dataFile, 0);
    }

    public static BackendServer start(File dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            return new BackendServer(new JsonParser().parse(reader).getAsJsonObject(), port);
        }
    }

    /**
     * The address to set as ProtocolType.backend.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The backend's data as it stands (the file's, changed by what the app posted). Requests are
     * answered while holding its lock; read or change it under that lock while the app runs.
     */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("backend stand-in at " + backend.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String text;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Answer answer = paths.get(path);
            if (answer == null) {
                throw new Failure(404, "no such path: " + path);
            }
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(), read(exchange.getRequestBody()),
                    exchange.getRequestHeaders().getFirst("Cookie"));
            synchronized (data) {
                text = answer.answer(data, request).toString();
            }
            status = 200;
        } catch (Failure failure) {
            status = failure.status;
            text = failure.getMessage();
        } catch (RuntimeException e) {
            status = 500;
            text = e.toString();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * conf/button/bottom: the bottom-tab configuration.
     */
    private static JsonElement bottomTabs(JsonObject data, Request request) {
        if (!data.has("bottomTabs") || !data.get("bottomTabs").isJsonArray()) {
            throw new Failure(500, "the data has no bottomTabs");
        }
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        response.add("list", data.get("bottomTabs").deepCopy());
        return response;
    }

    static JsonObject body(Request request) {
        try {
            return new JsonParser().parse(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, "the body is not a JSON object");
        }
    }

    static JsonArray comments(JsonObject data, String topicId, boolean create) {
        if (!data.has("comments") || !data.get("comments").isJsonObject()) {
            throw new Failure(500, "the data has no comments");
        }
        JsonObject byTopic = data.getAsJsonObject("comments");
        if (!byTopic.has(topicId) && create) {
            byTopic.add(topicId, new JsonArray());
        }
        return byTopic.has(topicId) ? byTopic.getAsJsonArray(topicId) : new JsonArray();
    }

    /**
     * comment/get_comment_list: a range of a content's comments in the asked order.
     */
    private static JsonElement commentList(JsonObject data, Request request) {
        JsonObject body = body(request);
        String topicId = body.has("topicid") ? body.get("topicid").getAsString() : "";
        int sorting = body.has("sorting") ? body.get("sorting").getAsInt() : 1;
        int start = body.has("rstart") ? body.get("rstart").getAsInt() : 0;
        int end = body.has("rend") ? body.get("rend").getAsInt() : start + 10;
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement comment : comments(data, topicId, false)) {
            all.add(comment.getAsJsonObject());
        }
        final String key = sorting == 0 || sorting == 6 ? "totalup" : "lasttime";
        all.sort((a, b) -> Long.compare(b.has(key) ? b.get(key).getAsLong() : 0, a.has(key) ? a.get(key).getAsLong() : 0));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, start); i < Math.min(end, all.size()); i++) {
            page.add(all.get(i).deepCopy());
        }
        JsonObject response = new JsonObject();
        response.add("data", page);
        response.addProperty("lastpage", end >= all.size() ? 1 : 0);
        response.addProperty("svr_time", System.currentTimeMillis() / 1000);
        return response;
    }

    /**
     * comment/post_reply_comment: adds a comment to a content.
     */
    private static JsonElement postComment(JsonObject data, Request request) {
        JsonObject body = body(request);
        if (!body.has("topicid") || !body.has("content")) {
            throw new Failure(400, "topicid and content are needed");
        }
        String topicId = body.get("topicid").getAsString();
        if (body.has("cmt_id") && !body.get("cmt_id").isJsonNull() && !body.get("cmt_id").getAsString().isEmpty()) {
            return PublishPaths.postReply(comments(data, topicId, false), body, PublishPaths.author(data, request, body, "faceurl"));
        }
        JsonArray list = comments(data, topicId, true);
        JsonObject comment = new JsonObject();
        String id = topicId + "-" + (list.size() + 1) + "-" + System.nanoTime();
        comment.addProperty("id", id);
        comment.addProperty("content", body.get("content").getAsString());
        comment.addProperty("lasttime", System.currentTimeMillis() / 1000);
        comment.addProperty("totalup", 0);
        comment.addProperty("totalreply", 0);
        JsonObject author = PublishPaths.author(data, request, body, "faceurl");
        comment.add("nick", author.get("nick"));
        comment.add("faceurl", author.get("faceurl"));
        comment.add("owner_info", author);
        list.add(comment);
        PublishPaths.countComment(data, topicId);
        JsonObject posted = new JsonObject();
        posted.addProperty("cmt_id", id);
        posted.addProperty("content", body.get("content").getAsString());
        posted.addProperty("iid", topicId);
        posted.add("owner_info", author.deepCopy());
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errMsg", "");
        response.add("data", posted);
        return response;
    }

    private static JsonObject searchData(JsonObject data) {
        if (!data.has("search") || !data.get("search").isJsonObject()) {
            throw new Failure(500, "the data has no search");
        }
        return data.getAsJsonObject("search");
    }

    /**
     * search/get_hot_key: the hot keywords.
     */
    private static JsonElement searchHotKeys(JsonObject data, Request request) {
        JsonObject search = searchData(data);
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        response.add("keys", search.has("hot_keys") ? search.get("hot_keys").deepCopy() : new JsonArray());
        return response;
    }

    /**
     * search/search: the entries of each section of the type whose name holds the keyword, ten from
     * the body's offset.
     */
    private static JsonElement search(JsonObject data, Request request) {
        JsonObject search = searchData(data);
        JsonObject body = body(request);
        String keyword = body.has("keyword") ? body.get("keyword").getAsString().trim().toLowerCase() : "";
        String type = body.has("type") ? body.get("type").getAsString() : "all";
        int from = body.has("offset") ? body.get("offset").getAsInt() : 0;
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        boolean more = false;
        int next = from;
        String[][] sections = {
                {"game", "games", "game_name", "total_game_num", "game_list"},
                {"live", "lives", "name", "total_live_num", "live_vedio_list"},
                {"user", "users", "name", "total_user_num", "user_vedio_list"},
                {"feeds", "feeds", "feed_name", "total_feeds_num", "feeds_list"}};
        for (String[] section : sections) {
            if (type.equals("all") ? section[0].equals("feeds") : !type.equals(section[0])) {
                continue;
            }
            List<JsonElement> found = new ArrayList<>();
            if (!keyword.isEmpty() && search.has(section[1])) {
                for (JsonElement entry : search.getAsJsonArray(section[1])) {
                    JsonObject fields = entry.getAsJsonObject();
                    if (fields.has(section[2])
                            && fields.get(section[2]).getAsString().toLowerCase().contains(keyword)) {
                        found.add(entry);
                    }
                }
            }
            int to = Math.min(found.size(), from + 10);
            JsonArray page = new JsonArray();
            for (int i = from; i < to; i++) {
                page.add(found.get(i).deepCopy());
            }
            response.addProperty(section[3], found.size());
            response.add(section[4], page);
            more |= to < found.size();
            next = Math.max(next, to);
        }
        response.addProperty("next_offset", next);
        response.addProperty("has_more", more);
        return response;
    }

    /**
     * live/tab/list: the on-air live rooms of the body's tab (tab_id "3_<game id>": the game's rooms;
     * another tab: all) from the body's offset on, ten a page.
     */
    private static JsonElement liveRooms(JsonObject data, Request request) {
        if (!data.has("liveRooms") || !data.get("liveRooms").isJsonArray()) {
            throw new Failure(500, "the data has no liveRooms");
        }
        JsonObject body = body(request);
        String tabId = body.has("tab_id") && !body.get("tab_id").isJsonNull() ? body.get("tab_id").getAsString() : "";
        String game = tabId.startsWith("3_") ? tabId.substring(2) : null;
        JsonArray rooms = new JsonArray();
        for (JsonElement room : data.getAsJsonArray("liveRooms")) {
            JsonObject r = room.getAsJsonObject();
            boolean open = !r.has("opened") || r.get("opened").getAsBoolean();
            if (open && (game == null || (r.has("gameid") && r.get("gameid").getAsString().equals(game)))) {
                rooms.add(r);
            }
        }
        int from = body.has("offset") ? body.get("offset").getAsInt() : 0;
        int to = Math.min(rooms.size(), from + 10);
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(rooms.get(i).deepCopy());
        }
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        response.add("lives", page);
        response.addProperty("next_offset", to);
        response.addProperty("has_more", to < rooms.size());
        return response;
    }

    /**
     * mwg_feeds_proxy/bt_get_game_category: the tabs of the moment lobby.
     */
    private static JsonElement momentTabs(JsonObject data, Request request) {
        if (!data.has("momentTabs") || !data.get("momentTabs").isJsonObject()) {
            throw new Failure(500, "the data has no momentTabs");
        }
        JsonObject response = data.getAsJsonObject("momentTabs").deepCopy();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        return response;
    }

    /**
     * mwg_feeds_proxy/get_game_feeds_list: a game's moments (all games' for game id 0) in the asked
     * order, ten a page from the body's begin.
     */
    private static JsonElement moments(JsonObject data, Request request) {
        if (!data.has("moments") || !data.get("moments").isJsonArray()) {
            throw new Failure(500, "the data has no moments");
        }
        JsonObject body = body(request);
        String gameId = body.has("game_id") ? body.get("game_id").getAsString() : "0";
        int order = body.has("order_type") ? body.get("order_type").getAsInt() : 1;
        int from = body.has("begin") ? body.get("begin").getAsInt() : 0;
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement moment : data.getAsJsonArray("moments")) {
            JsonObject feed = moment.getAsJsonObject();
            if (gameId.isEmpty() || gameId.equals("0")
                    || (feed.has("game_id") && feed.get("game_id").getAsString().equals(gameId))) {
                all.add(feed);
            }
        }
        final String key = order == 0 ? "time" : order == 2 ? "great_num" : "comm_num";
        all.sort((a, b) -> Long.compare(b.has(key) ? b.get(key).getAsLong() : 0, a.has(key) ? a.get(key).getAsLong() : 0));
        int to = Math.min(all.size(), Math.max(0, from) + 10);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < to; i++) {
            page.add(all.get(i).deepCopy());
        }
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        response.add("time_list", page);
        response.add("tran_list", MomentPaths.originals(data, page));
        response.addProperty("next", to);
        response.addProperty("is_finish", to >= all.size() ? 1 : 0);
        return response;
    }

    /**
     * mwg_feeds_proxy/universal_send_feeds: adds the posted moment to the moments.
     */
    private static JsonElement publishMoment(JsonObject data, Request request) {
        if (!data.has("moments") || !data.get("moments").isJsonArray()) {
            throw new Failure(500, "the data has no moments");
        }
        JsonObject body = body(request);
        if (!body.has("type") || !body.has("data")) {
            throw new Failure(400, "type and data are needed");
        }
        JsonArray moments = data.getAsJsonArray("moments");
        String iid = "moment-" + (moments.size() + 1) + "-" + System.nanoTime();
        JsonObject moment = new JsonObject();
        moment.addProperty("iid", iid);
        moment.addProperty("type", body.get("type").getAsInt());
        moment.addProperty("data", body.get("data").getAsString());
        moment.addProperty("game_id", body.has("game_id") ? body.get("game_id").getAsLong() : 0);
        moment.addProperty("game_name", "");
        moment.addProperty("time", System.currentTimeMillis() / 1000);
        moment.addProperty("show_flag", body.has("show_flag") ? body.get("show_flag").getAsInt() : 1);
        moment.addProperty("great_num", 0);
        moment.addProperty("comm_num", 0);
        if (body.has("tagids")) {
            moment.add("tagids", body.get("tagids").deepCopy());
        }
        PublishPaths.addTopicsAndVotes(data, body, moment);
        moment.add("owner_info", PublishPaths.author(data, request, body, "picurl"));
        moments.add(moment);
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        response.addProperty("new_iid", iid);
        return response;
    }

    /**
     * The live room of liveRooms whose live_id is the body member's (null when there is none).
     */
    private static JsonObject liveRoom(JsonObject data, long liveId) {
        if (!data.has("liveRooms") || !data.get("liveRooms").isJsonArray()) {
            throw new Failure(500, "the data has no liveRooms");
        }
        for (JsonElement room : data.getAsJsonArray("liveRooms")) {
            JsonObject r = room.getAsJsonObject();
            if (r.has("live_id") && r.get("live_id").getAsLong() == liveId) {
                return r;
            }
        }
        return null;
    }

    /** The member's text, or "" when it is missing or null. */
    static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    static long longMember(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsLong() : 0;
    }

    static JsonObject result(int result, String errmsg) {
        JsonObject response = new JsonObject();
        response.addProperty("result", result);
        response.addProperty("errmsg", errmsg);
        return response;
    }

    /**
     * live/check_open: whether the body's live (liveId) is on air (a listed room is, unless it says
     * "opened": false; an unknown live is not).
     */
    private static JsonElement liveOpen(JsonObject data, Request request) {
        JsonObject room = liveRoom(data, longMember(body(request), "liveId"));
        JsonObject response = result(0, "");
        response.addProperty("opened", room != null && (!room.has("opened") || room.get("opened").getAsBoolean()));
        return response;
    }

    /**
     * live/room/info: the body's live (live_id) as its room lists it; result 1 for an unknown live.
     */
    private static JsonElement liveRoomInfo(JsonObject data, Request request) {
        JsonObject room = liveRoom(data, longMember(body(request), "live_id"));
        if (room == null) {
            return result(1, "no such live");
        }
        JsonObject response = room.deepCopy();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        return response;
    }

    /**
     * live/num_info: how many watch the body's live (live_id) and follow it.
     */
    private static JsonElement liveNumInfo(JsonObject data, Request request) {
        JsonObject room = liveRoom(data, longMember(body(request), "live_id"));
        if (room == null) {
            return result(1, "no such live");
        }
        JsonObject response = result(0, "");
        response.addProperty("watch_num", longMember(room, "watch_num"));
        response.addProperty("follows_num", longMember(room, "follows_num"));
        return response;
    }

    /**
     * live/watch/report: each live of the body's live_ids gains a watcher (watch_num).
     */
    private static JsonElement liveWatchReport(JsonObject data, Request request) {
        JsonObject body = body(request);
        if (body.has("live_ids") && body.get("live_ids").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("live_ids")) {
                JsonObject room;
                try {
                    room = liveRoom(data, Long.parseLong(id.getAsString()));
                } catch (NumberFormatException e) {
                    continue;
                }
                if (room != null) {
                    room.addProperty("watch_num", longMember(room, "watch_num") + 1);
                }
            }
        }
        return result(0, "");
    }

    /**
     * live/recommend/list: up to num rooms of the body's game (gameid) that are on air; the body may
     * come as a JSON text.
     */
    private static JsonElement liveRecommend(JsonObject data, Request request) {
        JsonObject body;
        try {
            JsonElement parsed = new JsonParser().parse(request.body);
            body = parsed.isJsonPrimitive() ? new JsonParser().parse(parsed.getAsString()).getAsJsonObject()
                    : parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, "the body is not a JSON object");
        }
        if (!data.has("liveRooms") || !data.get("liveRooms").isJsonArray()) {
            throw new Failure(500, "the data has no liveRooms");
        }
        long gameId = longMember(body, "gameid");
        int num = body.has("num") ? body.get("num").getAsInt() : 10;
        JsonArray lives = new JsonArray();
        for (JsonElement room : data.getAsJsonArray("liveRooms")) {
            JsonObject r = room.getAsJsonObject();
            boolean open = !r.has("opened") || r.get("opened").getAsBoolean();
            if (lives.size() < num && open && longMember(r, "gameid") == gameId) {
                lives.add(r.deepCopy());
            }
        }
        JsonObject response = result(0, "");
        response.add("lives", lives);
        return response;
    }

    /**
     * live/match/game_list: the games with match schedules.
     */
    private static JsonElement matchGames(JsonObject data, Request request) {
        if (!data.has("matchGames") || !data.get("matchGames").isJsonArray()) {
            throw new Failure(500, "the data has no matchGames");
        }
        JsonObject response = result(0, "");
        response.add("games", data.getAsJsonArray("matchGames").deepCopy());
        return response;
    }

    /**
     * live/attention/list: the followed rooms ("is_subcribe": 1), num from the body's offset (the
     * body may come as a JSON text), with how many are followed and how many of those are on air.
     */
    private static JsonElement liveAttention(JsonObject data, Request request) {
        JsonObject body;
        try {
            JsonElement parsed = new JsonParser().parse(request.body);
            body = parsed.isJsonPrimitive() ? new JsonParser().parse(parsed.getAsString()).getAsJsonObject()
                    : parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, "the body is not a JSON object");
        }
        if (!data.has("liveRooms") || !data.get("liveRooms").isJsonArray()) {
            throw new Failure(500, "the data has no liveRooms");
        }
        int offset = body.has("offset") ? body.get("offset").getAsInt() : 0;
        int num = body.has("num") ? body.get("num").getAsInt() : 20;
        JsonArray followed = new JsonArray();
        int living = 0;
        for (JsonElement room : data.getAsJsonArray("liveRooms")) {
            JsonObject r = room.getAsJsonObject();
            if (longMember(r, "is_subcribe") == 1) {
                JsonObject copy = r.deepCopy();
                boolean open = !r.has("opened") || r.get("opened").getAsBoolean();
                copy.addProperty("is_opened", open ? 1 : 0);
                if (open) {
                    living++;
                }
                followed.add(copy);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(followed.size(), offset + num); i++) {
            page.add(followed.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", followed.size());
        result.addProperty("living_count", living);
        result.add("followed_lists", page);
        JsonObject response = result(0, "");
        response.add("data", result);
        return response;
    }

    /**
     * live/stream/urls: the stream urls of the body's live (live_id); result 1 when it has none.
     */
    private static JsonElement liveStreamUrls(JsonObject data, Request request) {
        JsonObject room = liveRoom(data, longMember(body(request), "live_id"));
        if (room == null || !room.has("stream_urls") || !room.getAsJsonObject("stream_urls").has("urls")) {
            return result(1, "no stream");
        }
        JsonObject response = result(0, "");
        response.add("urls", room.getAsJsonObject("stream_urls").get("urls").deepCopy());
        return response;
    }

    private static JsonArray liveChat(JsonObject data, String roomId) {
        if (!data.has("liveChats") || !data.get("liveChats").isJsonObject()) {
            data.add("liveChats", new JsonObject());
        }
        JsonObject chats = data.getAsJsonObject("liveChats");
        if (!chats.has(roomId)) {
            chats.add(roomId, new JsonArray());
        }
        return chats.getAsJsonArray(roomId);
    }

    /**
     * live/chat/messages: the messages of the body's chat room (chat_roomid) from begin on, and
     * where they end (next).
     */
    private static JsonElement liveChatMessages(JsonObject data, Request request) {
        JsonObject body = body(request);
        JsonArray chat = liveChat(data, String.valueOf(longMember(body, "chat_roomid")));
        long begin = Math.max(0, longMember(body, "begin"));
        JsonArray msgs = new JsonArray();
        for (int i = (int) Math.min(begin, chat.size()); i < chat.size(); i++) {
            msgs.add(chat.get(i).deepCopy());
        }
        JsonObject response = result(0, "");
        response.add("msgs", msgs);
        response.addProperty("next", chat.size());
        return response;
    }

    /**
     * live/chat/send: adds the body's message (sender_uuid, text, ext) to its chat room (chat_roomid).
     */
    private static JsonElement liveChatSend(JsonObject data, Request request) {
        JsonObject body = body(request);
        if (!body.has("text") || body.get("text").getAsString().isEmpty()) {
            return result(1, "empty message");
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("sender_uuid", body.has("sender_uuid") ? body.get("sender_uuid").getAsString() : "");
        msg.addProperty("text", body.get("text").getAsString());
        if (body.has("ext") && !body.get("ext").getAsString().isEmpty()) {
            msg.addProperty("ext", body.get("ext").getAsString());
        }
        liveChat(data, String.valueOf(longMember(body, "chat_roomid"))).add(msg);
        return result(0, "");
    }

    /**
     * mwg_feeds_proxy/get_feed_detail: the moment with the body's iid.
     */
    private static JsonElement momentDetail(JsonObject data, Request request) {
        if (!data.has("moments") || !data.get("moments").isJsonArray()) {
            throw new Failure(500, "the data has no moments");
        }
        JsonObject body = body(request);
        String iid = body.has("iid") ? body.get("iid").getAsString() : "";
        JsonObject response = new JsonObject();
        for (JsonElement moment : data.getAsJsonArray("moments")) {
            JsonObject feed = moment.getAsJsonObject();
            if (feed.has("iid") && feed.get("iid").getAsString().equals(iid)) {
                response.addProperty("result", 0);
                response.addProperty("errmsg", "");
                response.add("data", feed.deepCopy());
                if (feed.has("owner_info")) {
                    response.add("owner_info", feed.get("owner_info").deepCopy());
                }
                return response;
            }
        }
        response.addProperty("result", 1);
        response.addProperty("errmsg", "no moment " + iid);
        return response;
    }

    /**
     * The member of the data member's object kept under the game id, or null.
     */
    static JsonElement gameMember(JsonObject data, String member, String gameId) {
        if (!data.has(member) || !data.get(member).isJsonObject()) {
            throw new Failure(500, "the data has no " + member);
        }
        JsonObject games = data.getAsJsonObject(member);
        return games.has(gameId) ? games.get(gameId) : null;
    }

    /**
     * feeds/news_info: the feed content with the body's content_id.
     */
    private static JsonElement feedsNewsInfo(JsonObject data, Request request) {
        if (!data.has("feedsNews") || !data.get("feedsNews").isJsonArray()) {
            throw new Failure(500, "the data has no feedsNews");
        }
        JsonObject body = body(request);
        String contentId = body.has("content_id") ? body.get("content_id").getAsString() : "";
        for (JsonElement news : data.getAsJsonArray("feedsNews")) {
            JsonObject item = news.getAsJsonObject();
            if (item.has("content_id") && item.get("content_id").getAsString().equals(contentId)) {
                JsonObject response = item.deepCopy();
                response.addProperty("result", 0);
                response.addProperty("errmsg", "");
                return response;
            }
        }
        return result(1, "no such content");
    }

    /**
     * feeds/community_info: how many comments the body's content (content_id) has.
     */
    private static JsonElement feedsCommunityInfo(JsonObject data, Request request) {
        JsonObject body = body(request);
        String contentId = body.has("content_id") ? body.get("content_id").getAsString() : "";
        JsonObject response = result(0, "");
        response.addProperty("comment_num", comments(data, contentId, false).size());
        return response;
    }

    /**
     * mwg_feeds_proxy/get_game_config: the page config of the body's game.
     */
    private static JsonElement gameConfig(JsonObject data, Request request) {
        JsonObject body = body(request);
        String gameId = body.has("game_id") ? body.get("game_id").getAsString() : "";
        JsonElement game = gameMember(data, "gameConfigs", gameId);
        if (game == null || !game.isJsonObject()) {
            return result(1, "no game " + gameId);
        }
        JsonObject response = game.getAsJsonObject().deepCopy();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        return response;
    }

    /**
     * mwg_feeds_proxy/get_game_loop_banner: the banner (events and match) of the body's game.
     */
    private static JsonElement gameBanner(JsonObject data, Request request) {
        JsonObject body = body(request);
        String gameId = body.has("game_id") ? body.get("game_id").getAsString() : "";
        JsonElement game = gameMember(data, "gameBanners", gameId);
        JsonObject response = game != null && game.isJsonObject() ? game.getAsJsonObject().deepCopy() : new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        return response;
    }

    /**
     * game_gift/get_gift_list: the gift packs of the query's game.
     */
    private static JsonElement gameGifts(JsonObject data, Request request) {
        String gameId = "";
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                if (pair.startsWith("game_id=")) {
                    gameId = pair.substring("game_id=".length());
                }
            }
        }
        JsonElement gifts = gameMember(data, "gameGifts", gameId);
        JsonObject response = result(0, "");
        response.add("gift_list", gifts != null && gifts.isJsonArray() ? gifts.deepCopy() : new JsonArray());
        return response;
    }

    private static JsonArray pushSwitchData(JsonObject data) {
        if (!data.has("pushSwitches") || !data.get("pushSwitches").isJsonArray()) {
            throw new Failure(500, "the data has no pushSwitches");
        }
        return data.getAsJsonArray("pushSwitches");
    }

    /**
     * push/get_switch_list: the user's push switches.
     */
    private static JsonElement pushSwitches(JsonObject data, Request request) {
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        response.add("switches", pushSwitchData(data).deepCopy());
        return response;
    }

    /**
     * push/set_switch: allows or refuses one kind of push.
     */
    private static JsonElement setPushSwitch(JsonObject data, Request request) {
        JsonObject body = body(request);
        if (!body.has("type") || !body.has("push_allowed")) {
            throw new Failure(400, "type and push_allowed are needed");
        }
        int type = body.get("type").getAsInt();
        for (JsonElement entry : pushSwitchData(data)) {
            JsonObject item = entry.getAsJsonObject();
            if (item.has("type") && item.get("type").getAsInt() == type) {
                item.addProperty("pushAllowed", body.get("push_allowed").getAsBoolean());
                JsonObject response = new JsonObject();
                response.addProperty("result", 0);
                response.addProperty("errmsg", "");
                return response;
            }
        }
        throw new Failure(404, "no push switch of type " + type);
    }

    /**
     * api/mobile/lua/proxy/index/mwg_game_store_ext/get_pc_game_rank: one page of a PC game list,
     * by its label type.
     */
    private static JsonElement pcGames(JsonObject data, Request request) {
        if (!data.has("pcGames") || !data.get("pcGames").isJsonObject()) {
            throw new Failure(500, "the data has no pcGames");
        }
        JsonObject body = body(request);
        String labelType = body.has("label_type") ? body.get("label_type").getAsString() : "0";
        int startPage = body.has("start_page") ? body.get("start_page").getAsInt() : 0;
        int perPage = body.has("count_per_page") ? Math.max(1, body.get("count_per_page").getAsInt()) : 20;
        JsonObject lists = data.getAsJsonObject("pcGames");
        JsonArray games = lists.has(labelType) && lists.get(labelType).isJsonArray()
                ? lists.getAsJsonArray(labelType) : new JsonArray();
        int from = Math.max(0, startPage) * perPage;
        int to = Math.min(games.size(), from + perPage);
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(games.get(i).deepCopy());
        }
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        response.add("game_info_list", page);
        response.addProperty("next_page", to < games.size() ? startPage + 1 : -1);
        return response;
    }

    /**
     * mwg_relation_svr/get_relation_list: a range of a user's fans (type 1) or follows (type 2).
     */
    private static JsonElement relationList(JsonObject data, Request request) {
        if (!data.has("userRelations") || !data.get("userRelations").isJsonObject()) {
            throw new Failure(500, "the data has no userRelations");
        }
        JsonObject body = body(request);
        String userId = body.has("user_id") ? body.get("user_id").getAsString() : "";
        String kind = body.has("type") && body.get("type").getAsInt() == 1 ? "fans" : "follows";
        int start = body.has("start") ? Math.max(0, body.get("start").getAsInt()) : 0;
        int num = body.has("num") ? Math.max(1, body.get("num").getAsInt()) : 20;
        JsonObject relations = data.getAsJsonObject("userRelations");
        JsonObject user = relations.has(userId) && relations.get(userId).isJsonObject()
                ? relations.getAsJsonObject(userId) : new JsonObject();
        JsonArray users = user.has(kind) && user.get(kind).isJsonArray() ? user.getAsJsonArray(kind) : new JsonArray();
        int to = Math.min(users.size(), start + num);
        JsonArray page = new JsonArray();
        for (int i = start; i < to; i++) {
            page.add(users.get(i).deepCopy());
        }
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        response.add("list", page);
        response.addProperty("next", Math.max(start, to));
        response.addProperty("is_finish", to >= users.size() ? 1 : 0);
        return response;
    }

    /**
     * mwg_game_svr/get_user_game_list: a range of the games a user has played, with the play-time
     * summary of all of them.
     */
    private static JsonElement userGameList(JsonObject data, Request request) {
        if (!data.has("userGames") || !data.get("userGames").isJsonObject()) {
            throw new Failure(500, "the data has no userGames");
        }
        JsonObject body = body(request);
        String guestId = body.has("guest_id") ? body.get("guest_id").getAsString() : "";
        int start = body.has("start") ? Math.max(0, body.get("start").getAsInt()) : 0;
        int num = body.has("num") ? Math.max(1, body.get("num").getAsInt()) : 20;
        JsonObject all = data.getAsJsonObject("userGames");
        JsonObject user = all.has(guestId) && all.get(guestId).isJsonObject()
                ? all.getAsJsonObject(guestId) : new JsonObject();
        JsonArray games = user.has("games") && user.get("games").isJsonArray() ? user.getAsJsonArray("games") : new JsonArray();
        long totalTime = 0;
        for (JsonElement game : games) {
            JsonObject item = game.getAsJsonObject();
            totalTime += item.has("play_time") ? item.get("play_time").getAsLong() : 0;
        }
        int to = Math.min(games.size(), start + num);
        JsonArray page = new JsonArray();
        for (int i = start; i < to; i++) {
            page.add(games.get(i).deepCopy());
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("total_time", totalTime);
        summary.addProperty("game_count", games.size());
        summary.addProperty("today_time", user.has("today_time") ? user.get("today_time").getAsLong() : 0);
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        response.add("games", page);
        response.add("summary", summary);
        if (user.has("activity_url")) {
            response.add("activity_url", user.get("activity_url").deepCopy());
        }
        response.addProperty("next", Math.max(start, to));
        response.addProperty("is_finish", to >= games.size() ? 1 : 0);
        return response;
    }

    /**
     * upload/cos_sign: where to upload and a fresh session token to upload with.
     */
    private JsonElement cosSign(JsonObject data, Request request) {
        if (!data.has("cosUpload") || !data.get("cosUpload").isJsonObject()) {
            throw new Failure(500, "the data has no cosUpload");
        }
        String token = java.util.UUID.randomUUID().toString();
        cosTokens.add(token);
        JsonObject credentials = new JsonObject();
        credentials.addProperty("tmpSecretId", "id-" + token.substring(0, 8));
        credentials.addProperty("tmpSecretKey", java.util.UUID.randomUUID().toString());
        credentials.addProperty("sessionToken", token);
        long now = System.currentTimeMillis() / 1000;
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errmsg", "");
        response.add("cfg", data.getAsJsonObject("cosUpload").deepCopy());
        response.add("credentials", credentials);
        response.addProperty("startTime", now);
        response.addProperty("expiredTime", now + 3600);
        return response;
    }

    /**
     * cos/<bucket>/<key>: PUT stores a file (with a token upload/cos_sign gave out), GET answers it.
     */
    private void handleCos(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        int status;
        byte[] bytes;
        String type = "text/plain; charset=utf-8";
        if ("PUT".equals(exchange.getRequestMethod())) {
            byte[] file = readBytes(exchange.getRequestBody());
            // Only the x-cos-security-token header is checked, against the tokens cosSign gave
            // out, and such a token stays valid for as long as the server runs. The "expiredTime"
            // that cosSign answers is never enforced. Tencent Cloud COS, by contrast, also
            // verifies the request's Authorization signature and rejects temporary credentials
            // once they expire.
            if (!cosTokens.contains(exchange.getRequestHeaders().getFirst("x-cos-security-token"))) {
                status = 403;
                bytes = "no valid upload token".getBytes(StandardCharsets.UTF_8);
            } else {
                cosFiles.put(path, file);
                if (!data.has("cosObjects") || !data.get("cosObjects").isJsonObject()) {
                    data.add("cosObjects", new JsonObject());
                }
                data.getAsJsonObject("cosObjects").addProperty(path, file.length);
                status = 200;
                bytes = new byte[0];
            }
        } else if (cosFiles.containsKey(path)) {
            status = 200;
            bytes = cosFiles.get(path);
            type = "application/octet-stream";
        } else {
            status = 404;
            bytes = ("no such file: " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
