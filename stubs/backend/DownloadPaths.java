/*
 * Paths of the backend stand-in for the game downloads of the Games tab (only what its download
 * buttons need). Data members it reads:
 *   "downloadFiles": { file name: size in bytes }
 *       the files it serves at GET files/<name>: size bytes of a fixed pattern (byte i is i % 251).
 *   "newGames": [ a game as the new-games list reads it (GameInfoV2: "game_id", "game_name", "game_type",
 *       "game_icon", "game_tags", "download_num", ...), whose "download_info" { "file": a name of
 *       "downloadFiles", "pkg_name": text } names its file ]
 *       answered by POST api/mobile/lua/proxy/index/mwg_game_store_ext/get_new_game_list (body: start_index,
 *       limit) as { "result": 0, "errmsg": "", "new_game_info_list": [ limit games from start_index, each
 *       download_info with the file's "download_url", "md5" and "file_size" ], "next_index", "is_finish" }.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

final class DownloadPaths {

    private DownloadPaths() {
    }

    static void serve(HttpServer server, Map<String, BackendServer.Answer> paths, JsonObject data) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        paths.put("api/mobile/lua/proxy/index/mwg_game_store_ext/get_new_game_list",
                (d, request) -> newGames(d, request, base));
        server.createContext("/files/", exchange -> file(exchange, data));
    }

    /** The content of the named file, or null when the data does not name it. */
    private static byte[] content(JsonObject data, String name) {
        JsonObject files = data.has("downloadFiles") ? data.getAsJsonObject("downloadFiles") : new JsonObject();
        if (!files.has(name)) {
            return null;
        }
        byte[] bytes = new byte[files.get(name).getAsInt()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i % 251);
        }
        return bytes;
    }

    private static JsonElement newGames(JsonObject data, BackendServer.Request request, String base) {
        if (!data.has("newGames")) {
            throw new BackendServer.Failure(500, "the data has no newGames");
        }
        JsonObject body = BackendServer.body(request);
        JsonArray games = data.getAsJsonArray("newGames");
        int start = (int) Math.max(0, BackendServer.longMember(body, "start_index"));
        int limit = body.has("limit") ? Math.max(1, body.get("limit").getAsInt()) : 10;
        int to = Math.min(games.size(), start + limit);
        JsonArray page = new JsonArray();
        for (int i = start; i < to; i++) {
            JsonObject game = games.get(i).getAsJsonObject().deepCopy();
            describe(data, game.has("download_info") ? game.getAsJsonObject("download_info") : null, base);
            page.add(game);
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("new_game_info_list", page);
        response.addProperty("next_index", to);
        response.addProperty("is_finish", to >= games.size() ? 1 : 0);
        return response;
    }

    /**
     * Gives a download_info that names a file of "downloadFiles" ("file") the file's "download_url"
     * (under base, the address of files/), "md5" and "file_size".
     */
    static void describe(JsonObject data, JsonObject info, String base) {
        byte[] file = info != null && info.has("file") ? content(data, info.get("file").getAsString()) : null;
        if (file != null) {
            info.addProperty("download_url", base + info.get("file").getAsString());
            info.addProperty("md5", md5(file));
            info.addProperty("file_size", file.length);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void file(HttpExchange exchange, JsonObject data) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/files/", "");
        byte[] bytes = content(data, name);
        int status = bytes == null ? 404 : 200;
        if (bytes == null) {
            bytes = ("no such file: " + name).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/octet-stream" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
