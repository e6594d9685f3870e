/*
 * Paths of the backend stand-in for a user's game data pages: the LOL standings (the roles played
 * recently, an area's career, heroes and battles) and a game's achievements. Data members it reads:
 *   "lolStandings": { user id: { "roles": [ { "areaId": int, "areaName": text, "roleName": text } ],
 *       "areas": { area id: { "career": { "total_num", "win_num", "mvp_num" }, "heroes": [ {
 *       "champion_id", "champion_name", "use_num", "win_num" } ], "battles": [ { "battle_id": long,
 *       "champion_id", "champion_en_name", "battle_time": seconds, "game_result": 1 win / 2 loss / 3 draw,
 *       "game_mode_id", "game_mode_name", "kill_num", "death_num", "assist_num", "game_score",
 *       "ext_tag_id", "ext_tag_desc" }, newest first ] } } } }
 *       POST api/mobile/lua/lol_standings/get_recently_roles (body: user_id) answers { "result": 0,
 *       "errmsg": "", "roles": [ ... ] }; get_career (body: user_id, area_id) { "result": 0, "errmsg": "",
 *       and the career's fields (0 for an area with none) }; get_recently_used_heroes (the same body)
 *       { "result": 0, "errmsg": "", "heroes": [ ... ] }; get_battle_list (body: user_id, area_id, start,
 *       limit) the area's battles from start as { "result": 0, "errmsg": "", "battles": [ at most limit ],
 *       "next_start": int, "is_finish": bool }. A user or area it does not hold has none.
 *   "gameAchievements": { user id: { game id: [ { "display_name", "description", "achieved_icon_url",
 *       "unachieved_icon_url", "achieved_percent": hundredths of a percent, "unlock_time": seconds, 0 while
 *       locked } ] } }
 *       POST api/rail/web/data_filter/game_achievement/query (body: tgp_id, game_id, start, limit) answers
 *       { "achievements": [ at most limit from start ], "total_count": all of the game's, "unlocked_count":
 *       those unlocked }.
 */
package backend;

import static backend.BackendServer.longMember;
import static backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class GameDataPaths {

    private static final String LOL = "api/mobile/lua/lol_standings/";

    private GameDataPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put(LOL + "get_recently_roles", (data, request) -> {
            JsonObject response = BackendServer.result(0, "");
            response.add("roles", array(standings(data, request), "roles"));
            return response;
        });
        paths.put(LOL + "get_career", (data, request) -> {
            JsonObject response = BackendServer.result(0, "");
            JsonObject career = object(area(data, request), "career");
            for (String name : new String[] {"total_num", "win_num", "mvp_num"}) {
                response.addProperty(name, longMember(career, name));
            }
            return response;
        });
        paths.put(LOL + "get_recently_used_heroes", (data, request) -> {
            JsonObject response = BackendServer.result(0, "");
            response.add("heroes", array(area(data, request), "heroes"));
            return response;
        });
        paths.put(LOL + "get_battle_list", (data, request) -> {
            JsonObject body = BackendServer.body(request);
            JsonArray all = array(area(data, request), "battles");
            int start = (int) longMember(body, "start");
            JsonArray page = page(all, start, (int) longMember(body, "limit"));
            JsonObject response = BackendServer.result(0, "");
            response.add("battles", page);
            response.addProperty("next_start", start + page.size());
            response.addProperty("is_finish", start + page.size() >= all.size());
            return response;
        });
        paths.put("api/rail/web/data_filter/game_achievement/query", GameDataPaths::achievements);
    }

    private static JsonObject object(JsonObject parent, String name) {
        return parent.has(name) && parent.get(name).isJsonObject() ? parent.getAsJsonObject(name) : new JsonObject();
    }

    private static JsonArray array(JsonObject parent, String name) {
        return parent.has(name) && parent.get(name).isJsonArray() ? parent.getAsJsonArray(name) : new JsonArray();
    }

    /** The standings of the body's user_id. */
    private static JsonObject standings(JsonObject data, BackendServer.Request request) {
        return object(object(data, "lolStandings"), text(BackendServer.body(request), "user_id"));
    }

    /** The standings of the body's user_id in its area_id. */
    private static JsonObject area(JsonObject data, BackendServer.Request request) {
        return object(object(standings(data, request), "areas"), text(BackendServer.body(request), "area_id"));
    }

    /** At most limit items from start (all of them from start when limit is 0 or less). */
    private static JsonArray page(JsonArray all, int start, int limit) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(start, 0); i < all.size() && (limit <= 0 || page.size() < limit); i++) {
            page.add(all.get(i).deepCopy());
        }
        return page;
    }

    private static JsonElement achievements(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        JsonObject user = object(object(data, "gameAchievements"), text(body, "tgp_id"));
        JsonArray all = array(user, text(body, "game_id"));
        int unlocked = 0;
        for (JsonElement achievement : all) {
            if (longMember(achievement.getAsJsonObject(), "unlock_time") > 0) {
                unlocked++;
            }
        }
        JsonObject response = new JsonObject();
        response.add("achievements", page(all, (int) longMember(body, "start"), (int) longMember(body, "limit")));
        response.addProperty("total_count", all.size());
        response.addProperty("unlocked_count", unlocked);
        return response;
    }
}
