/*
 * The backend stand-in's paths of Pallas, the cloud-game server (gamelink), and of its NAT probe.
 *
 * Data members read:
 *   "cloudGames": { game id: { "build_polls": int, "stream_ip": text, "stream_port": int,
 *       "running_state": int } }
 *       the games that can be played in the cloud. GET cloudreview/start_game?game_id= starts a
 *       session of a listed game ({ "retCode": 0, "msg": "", "data": { "result": 0, "session_id",
 *       "token", "stream_ip", "stream_port" } }; "result": 1 for an unlisted game); its server is
 *       built after build_polls polls of GET cloudreview/get_gameserver_status?game_id= (data: "result"
 *       0, "status" 1..3 while building, 4 built, "cur_progress"/"total_progress", the stream's
 *       address); GET cloudreview/report_status?game_id= answers the game's running_state (2
 *       running, 3 exited, 4 crashed, 5 encoder gone; absent: 2) as data "status";
 *       GET cloudreview/stop_game?game_id= ends the session. Without a session the three answer
 *       "retCode": 1. The sessions are kept in "cloudSessions": { game id: { "polls", "stopped" } }.
 *   "natProbeSwitch": int
 *       GET cloudreview/get_nat_probe_switch answers it as data "switch" (0 probes; absent: 1).
 *       POST cloudreview/report_network_info adds the body to "natProbeReports".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class CloudGamePaths {

    private CloudGamePaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("cloudreview/start_game", CloudGamePaths::startGame);
        paths.put("cloudreview/get_gameserver_status", CloudGamePaths::serverStatus);
        paths.put("cloudreview/report_status", CloudGamePaths::reportStatus);
        paths.put("cloudreview/stop_game", CloudGamePaths::stopGame);
        paths.put("cloudreview/get_nat_probe_switch", CloudGamePaths::natProbeSwitch);
        paths.put("cloudreview/report_network_info", CloudGamePaths::reportNetworkInfo);
    }

    private static JsonObject answer(int retCode, JsonObject body) {
        JsonObject response = new JsonObject();
        response.addProperty("retCode", retCode);
        response.addProperty("msg", retCode == 0 ? "" : "no game session");
        if (body != null) {
            response.add("data", body);
        }
        return response;
    }

    private static String gameId(BackendServer.Request request) {
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                if (pair.startsWith("game_id=")) {
                    return pair.substring("game_id=".length());
                }
            }
        }
        return "";
    }

    private static JsonObject game(JsonObject data, String gameId) {
        JsonElement game = BackendServer.gameMember(data, "cloudGames", gameId);
        return game != null && game.isJsonObject() ? game.getAsJsonObject() : null;
    }

    private static JsonObject session(JsonObject data, String gameId) {
        if (!data.has("cloudSessions") || !data.getAsJsonObject("cloudSessions").has(gameId)) {
            return null;
        }
        JsonObject session = data.getAsJsonObject("cloudSessions").getAsJsonObject(gameId);
        return session.get("stopped").getAsBoolean() ? null : session;
    }

    private static void addStream(JsonObject body, JsonObject game) {
        body.add("stream_ip", game.get("stream_ip"));
        body.add("stream_port", game.get("stream_port"));
    }

    private static JsonElement startGame(JsonObject data, BackendServer.Request request) {
        String gameId = gameId(request);
        JsonObject game = game(data, gameId);
        JsonObject body = new JsonObject();
        if (game == null) {
            body.addProperty("result", 1);
            return answer(0, body);
        }
        if (!data.has("cloudSessions")) {
            data.add("cloudSessions", new JsonObject());
        }
        JsonObject session = new JsonObject();
        session.addProperty("polls", 0);
        session.addProperty("stopped", false);
        data.getAsJsonObject("cloudSessions").add(gameId, session);
        body.addProperty("result", 0);
        body.addProperty("session_id", data.getAsJsonObject("cloudSessions").size());
        body.addProperty("token", "session-" + gameId);
        addStream(body, game);
        return answer(0, body);
    }

    private static JsonElement serverStatus(JsonObject data, BackendServer.Request request) {
        String gameId = gameId(request);
        JsonObject session = session(data, gameId);
        JsonObject game = game(data, gameId);
        if (session == null || game == null) {
            return answer(1, null);
        }
        int polls = session.get("polls").getAsInt() + 1;
        session.addProperty("polls", polls);
        int buildPolls = game.has("build_polls") ? game.get("build_polls").getAsInt() : 1;
        JsonObject body = new JsonObject();
        body.addProperty("result", 0);
        body.addProperty("status", polls >= buildPolls ? 4 : Math.min(polls, 3));
        body.addProperty("cur_progress", Math.min(polls, buildPolls));
        body.addProperty("total_progress", buildPolls);
        addStream(body, game);
        return answer(0, body);
    }

    private static JsonElement reportStatus(JsonObject data, BackendServer.Request request) {
        String gameId = gameId(request);
        JsonObject game = game(data, gameId);
        if (session(data, gameId) == null || game == null) {
            return answer(1, null);
        }
        JsonObject body = new JsonObject();
        body.addProperty("result", 0);
        body.addProperty("status", game.has("running_state") ? game.get("running_state").getAsInt() : 2);
        return answer(0, body);
    }

    private static JsonElement stopGame(JsonObject data, BackendServer.Request request) {
        JsonObject session = session(data, gameId(request));
        if (session == null) {
            return answer(1, null);
        }
        session.addProperty("stopped", true);
        return answer(0, null);
    }

    private static JsonElement natProbeSwitch(JsonObject data, BackendServer.Request request) {
        JsonObject body = new JsonObject();
        body.addProperty("switch", data.has("natProbeSwitch") ? data.get("natProbeSwitch").getAsInt() : 1);
        body.addProperty("result", 0);
        return answer(0, body);
    }

    private static JsonElement reportNetworkInfo(JsonObject data, BackendServer.Request request) {
        if (!data.has("natProbeReports")) {
            data.add("natProbeReports", new JsonArray());
        }
        data.getAsJsonArray("natProbeReports").add(BackendServer.body(request));
        return answer(0, null);
    }
}
