/*
 * The backend stand-in's policy pages, GET app/base/lawpage/<name> (the permission screen links to
 * them), served as HTML from the data member "lawPages": { name: HTML text }; a name it does not
 * hold answers 404.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class LawPages {

    private LawPages() {
    }

    static void serve(HttpServer server, JsonObject data) {
        server.createContext("/app/base/lawpage/", exchange -> answer(exchange, data));
    }

    private static void answer(HttpExchange exchange, JsonObject data) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/app/base/lawpage/", "");
        JsonObject pages = data.has("lawPages") && data.get("lawPages").isJsonObject()
                ? data.getAsJsonObject("lawPages") : new JsonObject();
        boolean found = pages.has(name);
        byte[] bytes = (found ? pages.get(name).getAsString() : "no such page: " + name).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", found ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
