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
 *       comment/post_reply_comment (body: topicid, content) adds one and answers
 *       { "result": 0, "errMsg": "", "data": { "cmt_id", "content", "iid" } }.
 *   "liveRooms": [ { "live_id": long, "live_type": int, "room_name": text, "room_pic": url, "game_name": text,
 *       "user_num": int } ]
 *       the live rooms of a tab, answered by POST live/tab/list (body: offset) ten at a time as
 *       { "result": 0, "errmsg": "", "lives": [ ... ], "next_offset": int, "has_more": bool }.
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

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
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

    private BackendServer(JsonObject data, int port) throws IOException {
        this.data = data;
        paths.put("conf/button/bottom", BackendServer::bottomTabs);
        paths.put("comment/get_comment_list", BackendServer::commentList);
        paths.put("comment/post_reply_comment", BackendServer::postComment);
        paths.put("live/tab/list", BackendServer::liveRooms);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The default executor handles one exchange at a time, so the data needs no locking.
        server.createContext("/", this::handle);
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
     * The backend's data as it stands (the file's, changed by what the app posted). Change it only
     * while no request is served.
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
                    exchange.getRequestURI().getRawQuery(), read(exchange.getRequestBody()));
            text = answer.answer(data, request).toString();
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

    private static JsonObject body(Request request) {
        try {
            return new JsonParser().parse(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, "the body is not a JSON object");
        }
    }

    private static JsonArray comments(JsonObject data, String topicId, boolean create) {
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
        JsonArray list = comments(data, topicId, true);
        JsonObject comment = new JsonObject();
        String id = topicId + "-" + (list.size() + 1) + "-" + System.nanoTime();
        comment.addProperty("id", id);
        comment.addProperty("content", body.get("content").getAsString());
        comment.addProperty("lasttime", System.currentTimeMillis() / 1000);
        comment.addProperty("totalup", 0);
        comment.addProperty("totalreply", 0);
        list.add(comment);
        JsonObject posted = new JsonObject();
        posted.addProperty("cmt_id", id);
        posted.addProperty("content", body.get("content").getAsString());
        posted.addProperty("iid", topicId);
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.addProperty("errMsg", "");
        response.add("data", posted);
        return response;
    }

    /**
     * live/tab/list: the live rooms from the body's offset on, ten a page.
     */
    private static JsonElement liveRooms(JsonObject data, Request request) {
        if (!data.has("liveRooms") || !data.get("liveRooms").isJsonArray()) {
            throw new Failure(500, "the data has no liveRooms");
        }
        JsonArray rooms = data.getAsJsonArray("liveRooms");
        JsonObject body = body(request);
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
}
