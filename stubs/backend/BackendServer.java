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
 * A path whose data the file lacks answers 500 (server error); an unknown path 404.
 * Sample: stubs/backend/sample-data.json. From the command line:
 *   java -cp <classes and gson> backend.BackendServer <data file> [port]
 */
package backend;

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
}
