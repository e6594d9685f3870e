/*
 * Stand-in for the app's live backend (part of BackendServer): the live page's tabs, its red point,
 * and subscribing to live rooms, from the data file and what the app posts.
 *
 * Data members it reads:
 *   "liveTabs": [ { "tab_id": text ("3_<game id>" a game's tab), "tab_name": text, "tab_type": int } ]
 *       the live page's tabs, answered by POST live/tabs/list (body: reason) as
 *       { "result": 0, "errmsg": "", "tabs": [ ... ] }.
 *   "liveTabRedPoint": { "show": bool, "text": text }
 *       whether the live tab has something new, answered by POST live/tab/red_point as
 *       { "result": 0, "errmsg": "", "show", "text" } (show false without the member).
 *   "liveRooms" (see BackendServer): POST live/attention/opt (body: anchor_id, the room's live_id;
 *       opt 1 subscribe / 0 unsubscribe; tips_state) and POST live/follow/set (body: relation_id, the
 *       room's live_id; follow 1 / 0) set the room's "is_subcribe" (and "tips_state"), counting
 *       "follows_num" up or down when it changes; POST live/follow/query (body: relation_id) answers
 *       { "followedByMe": is_subcribe is 1 }; POST live/push/close (body: live_id, type 1 close / 0 keep)
 *       sets the room's "push_closed". Each answers "result": 1 for a live it does not hold.
 *   "matchPrograms": { game id: [ { "id": long, "seasonId": long, "title": text, "start_time": seconds,
 *       "state": 0 not started / 1 live / 2 over, "live_id": the live room while live, "teamList": [ { "id",
 *       "name", "logoUrl", "score" } ] } ] }
 *       each game's matches, answered by POST live/match/program_list (body: game_id, offset) ten at a time as
 *       { "result": 0, "errmsg": "", "programs": [ ... ], "next_offset": int, "has_more": bool } (none for a
 *       game it does not hold); POST live/match/program_info (body: program_id) answers { "program": the
 *       match } ("result": 1 when no game holds it).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class LivePaths {

    private LivePaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("live/tabs/list", LivePaths::liveTabs);
        paths.put("live/tab/red_point", LivePaths::redPoint);
        paths.put("live/attention/opt", (data, request) -> {
            JsonObject body = BackendServer.body(request);
            JsonObject room = room(data, body.has("anchor_id") ? body.get("anchor_id").getAsString() : "");
            if (room != null && body.has("tips_state")) {
                room.addProperty("tips_state", body.get("tips_state").getAsInt());
            }
            return subscribe(room, BackendServer.longMember(body, "opt") == 1);
        });
        paths.put("live/follow/set", (data, request) -> {
            JsonObject body = BackendServer.body(request);
            return subscribe(room(data, String.valueOf(BackendServer.longMember(body, "relation_id"))),
                    BackendServer.longMember(body, "follow") == 1);
        });
        paths.put("live/follow/query", (data, request) -> {
            JsonObject room = room(data, String.valueOf(BackendServer.longMember(BackendServer.body(request), "relation_id")));
            if (room == null) {
                return BackendServer.result(1, "no such live");
            }
            JsonObject response = BackendServer.result(0, "");
            response.addProperty("followedByMe", BackendServer.longMember(room, "is_subcribe") == 1);
            return response;
        });
        paths.put("live/match/program_list", (data, request) -> {
            JsonObject body = BackendServer.body(request);
            JsonArray programs = programs(data).has(String.valueOf(BackendServer.longMember(body, "game_id")))
                    ? programs(data).getAsJsonArray(String.valueOf(BackendServer.longMember(body, "game_id"))) : new JsonArray();
            int from = (int) BackendServer.longMember(body, "offset");
            int to = Math.min(programs.size(), from + 10);
            JsonArray page = new JsonArray();
            for (int i = from; i < to; i++) {
                page.add(programs.get(i).deepCopy());
            }
            JsonObject response = BackendServer.result(0, "");
            response.add("programs", page);
            response.addProperty("next_offset", to);
            response.addProperty("has_more", to < programs.size());
            return response;
        });
        paths.put("live/match/program_info", (data, request) -> {
            long id = BackendServer.longMember(BackendServer.body(request), "program_id");
            for (Map.Entry<String, JsonElement> game : programs(data).entrySet()) {
                for (JsonElement program : game.getValue().getAsJsonArray()) {
                    if (BackendServer.longMember(program.getAsJsonObject(), "id") == id) {
                        JsonObject response = BackendServer.result(0, "");
                        response.add("program", program.deepCopy());
                        return response;
                    }
                }
            }
            return BackendServer.result(1, "no such match");
        });
        paths.put("live/push/close", (data, request) -> {
            JsonObject body = BackendServer.body(request);
            JsonObject room = room(data, String.valueOf(BackendServer.longMember(body, "live_id")));
            if (room == null) {
                return BackendServer.result(1, "no such live");
            }
            room.addProperty("push_closed", BackendServer.longMember(body, "type") == 1);
            return BackendServer.result(0, "");
        });
    }

    /**
     * live/tabs/list: the live page's tabs.
     */
    private static JsonElement liveTabs(JsonObject data, BackendServer.Request request) {
        if (!data.has("liveTabs") || !data.get("liveTabs").isJsonArray()) {
            throw new BackendServer.Failure(500, "the data has no liveTabs");
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("tabs", data.getAsJsonArray("liveTabs").deepCopy());
        return response;
    }

    /**
     * live/tab/red_point: whether the live tab shows its red point, and its text.
     */
    private static JsonElement redPoint(JsonObject data, BackendServer.Request request) {
        JsonObject point = data.has("liveTabRedPoint") && data.get("liveTabRedPoint").isJsonObject()
                ? data.getAsJsonObject("liveTabRedPoint") : new JsonObject();
        JsonObject response = BackendServer.result(0, "");
        response.addProperty("show", point.has("show") && point.get("show").getAsBoolean());
        response.addProperty("text", point.has("text") ? point.get("text").getAsString() : "");
        return response;
    }

    private static JsonObject programs(JsonObject data) {
        if (!data.has("matchPrograms") || !data.get("matchPrograms").isJsonObject()) {
            throw new BackendServer.Failure(500, "the data has no matchPrograms");
        }
        return data.getAsJsonObject("matchPrograms");
    }

    /**
     * The room of liveRooms with the live id (null when there is none).
     */
    private static JsonObject room(JsonObject data, String liveId) {
        JsonArray rooms = data.has("liveRooms") && data.get("liveRooms").isJsonArray()
                ? data.getAsJsonArray("liveRooms") : new JsonArray();
        for (JsonElement room : rooms) {
            JsonObject r = room.getAsJsonObject();
            if (r.has("live_id") && r.get("live_id").getAsString().equals(liveId)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Subscribes to the room or stops, counting its followers when that changes the state.
     */
    private static JsonElement subscribe(JsonObject room, boolean subscribe) {
        if (room == null) {
            return BackendServer.result(1, "no such live");
        }
        boolean was = BackendServer.longMember(room, "is_subcribe") == 1;
        if (was != subscribe) {
            room.addProperty("is_subcribe", subscribe ? 1 : 0);
            room.addProperty("follows_num", Math.max(0, BackendServer.longMember(room, "follows_num") + (subscribe ? 1 : -1)));
        }
        return BackendServer.result(0, "");
    }
}
