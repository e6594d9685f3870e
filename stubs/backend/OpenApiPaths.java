/*
 * The backend stand-in's open-API authorisation paths (see BackendServer): another app asks the
 * signed-in user to authorise it, and gets an auth code.
 *
 * Data members:
 *   "openApps": { app id: { "app_key": text, "application_name": text, "scope_descriptions":
 *       [ { "scope": text, "multi_languages": { language: text } } ] } }
 *       the apps that may ask.
 *   "authCodes": { code: { "appid": text, "user_id": text, "scopes": text, "state": text } }
 *       the codes given out (made on first use).
 * Paths (the user is the request's cookie tgp_id with its tgp_ticket, see SignInPaths):
 *   POST web/oauth2.0/session_authorize (JSON: client_id, game_id: the app's key) and GET
 *   web/oauth2.0/query_app_credential_proxy (appid, appkey): the app's name and scope
 *   descriptions, { "result": 0, "application_name", "scope_descriptions" }; an unknown app or
 *   wrong key { "result": 2610010 }, nobody signed in { "result": 2610104 }.
 *   GET web/oauth2.0/gen_code_proxy (appid, appkey, scopes, state, ...): a new auth code,
 *   { "result": 0, "code", "state" }; refused as above, with "error" and "error_description".
 */
package backend;

import static backend.BackendServer.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class OpenApiPaths {

    private OpenApiPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("web/oauth2.0/session_authorize", (data, request) -> {
            JsonObject body = BackendServer.body(request);
            return appInfo(data, request, text(body, "client_id"), text(body, "game_id"));
        });
        paths.put("web/oauth2.0/query_app_credential_proxy", (data, request) -> {
            Map<String, String> query = query(request);
            return appInfo(data, request, query.get("appid"), query.get("appkey"));
        });
        paths.put("web/oauth2.0/gen_code_proxy", OpenApiPaths::genCode);
    }

    private static Map<String, String> query(BackendServer.Request request) {
        Map<String, String> values = new HashMap<>();
        for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    /** The app of that id and key, or a refusal answer thrown as the app's answer. */
    private static JsonObject refusal(JsonObject data, BackendServer.Request request, String appId, String appKey) {
        JsonObject apps = data.has("openApps") ? data.getAsJsonObject("openApps") : new JsonObject();
        String userId = request.cookie("tgp_id");
        JsonObject tickets = data.has("tickets") ? data.getAsJsonObject("tickets") : new JsonObject();
        String ticket = request.cookie("tgp_ticket");
        boolean signedIn = !userId.isEmpty() && tickets.has(ticket)
                && userId.equals(text(tickets.getAsJsonObject(ticket), "user_id"))
                && "wg".equals(text(tickets.getAsJsonObject(ticket), "kind"));
        JsonObject refused = null;
        if (appId == null || !apps.has(appId) || !text(apps.getAsJsonObject(appId), "app_key").equals(appKey)) {
            refused = BackendServer.result(2610010, "unknown app or wrong app key");
            refused.addProperty("error", "invalid_client");
        } else if (!signedIn) {
            refused = BackendServer.result(2610104, "not signed in");
            refused.addProperty("error", "access_denied");
        }
        if (refused != null) {
            refused.addProperty("error_description", refused.get("errmsg").getAsString());
        }
        return refused;
    }

    private static JsonElement appInfo(JsonObject data, BackendServer.Request request, String appId, String appKey) {
        JsonObject refused = refusal(data, request, appId, appKey);
        if (refused != null) {
            return refused;
        }
        JsonObject app = data.getAsJsonObject("openApps").getAsJsonObject(appId);
        JsonObject response = BackendServer.result(0, "");
        response.add("application_name", app.get("application_name").deepCopy());
        response.add("scope_descriptions", app.get("scope_descriptions").deepCopy());
        return response;
    }

    private static JsonElement genCode(JsonObject data, BackendServer.Request request) {
        Map<String, String> query = query(request);
        JsonObject refused = refusal(data, request, query.get("appid"), query.get("appkey"));
        if (refused != null) {
            return refused;
        }
        String code = UUID.randomUUID().toString();
        JsonObject entry = new JsonObject();
        entry.addProperty("appid", query.get("appid"));
        entry.addProperty("user_id", request.cookie("tgp_id"));
        entry.addProperty("scopes", query.getOrDefault("scopes", ""));
        entry.addProperty("state", query.getOrDefault("state", ""));
        if (!data.has("authCodes")) {
            data.add("authCodes", new JsonObject());
        }
        data.getAsJsonObject("authCodes").add(code, entry);
        JsonObject response = BackendServer.result(0, "");
        response.addProperty("code", code);
        response.addProperty("state", query.getOrDefault("state", ""));
        return response;
    }
}
