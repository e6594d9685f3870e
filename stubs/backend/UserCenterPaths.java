/*
 * Paths of the backend stand-in for the Me tab and its pages: the user's info and role cards, the
 * titles of the platform and of the games, wearing one. Data members it reads:
 *   "gamers": { user id: { "role_cards": [ { "game_id": int (26, 1 or 2),
 *       "game_name": text, "report_new_flag": 0/1, "report_jump_url": url, and the game's card:
 *       "lol_role_card" (game 26), "dnf_role_card" (1) or "cf_role_card" (2), as RoleCardListBean reads them } ] } }
 *       answered by POST mwg_gamer_svr/get_gamer_info (body: uid, dst) as { "result": 0, "errmsg": "",
 *       "nick", "face_url": the nick_name and head_url of the user's "profiles" record (see SignInPaths),
 *       "role_cards" }, or { "result": 1, "errmsg": ... } for a user with neither record.
 *   "titles": { "all_tab": text, "rule_title": text, "rule_content": text, "list": [ { "id": int,
 *       "name": text, "icon": url, "desc": text, "game_id": long (0: the platform's), "game_name": text } ] }
 *       every title there is, the name of the tab of all games and the rules of getting titles.
 *   "userTitles": { user id: { "titles": [ { "id": title id, "lit": 0/1 } ], "worn": { game id ("0": the
 *       platform): title id }, "new_title_num": int } }
 *       the titles each user has, lit or on the way, the one worn in each game, and how many are new.
 *   POST mwg_title_svr/get_user_title_list (body: dstid) answers the user's platform titles as
 *   { "result": 0, "errmsg": "", "plat_list": list }; POST mwg_title_svr/get_game_title_list (body: dstid,
 *   game_id, 0 for every game) those of the game (or of every game) as { "result": 0, "errmsg": "",
 *   "game_title_list": list }, result 1 for a game no title belongs to. A list is { "title_info": [ each title
 *   with "is_lighted" ], "set_on_title": the one worn in the game (none for every game), "user_name",
 *   "user_icon" (of the user's "profiles" record), "light_total", "total_num", "common_title", "common_content", "game_background" (of the
 *   game's "gameConfigs"), "next": "", "is_finish": 1 }.
 *   POST mwg_title_svr/get_title_game_tabs (body: dstid) answers { "result": 0, "errmsg": "",
 *   "game_tab_list": { "game_tabs": [ the all_tab (game_id 0), then each game the user has titles of ] } }
 *   (none for a user with no game title).
 *   POST mwg_title_svr/set_title (body: title_id, op_type 1 wear / 0 take off) wears the title in its game, or
 *   takes it off, for the request's user (cookie tgp_id), and answers { "result": 0, "errmsg": "" }; result 1
 *   when that user has not lit it.
 *   POST mwg_title_svr/get_head_title_list (body: dstid, start) answers the user's lit titles, ten from
 *   start, as { "result": 0, "errmsg": "", "title_list": [ ... ], "total_num", "new_title_num", "next",
 *   "is_finish" }.
 */
package backend;

import static backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class UserCenterPaths {

    private UserCenterPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("mwg_gamer_svr/get_gamer_info", UserCenterPaths::gamerInfo);
        paths.put("mwg_title_svr/get_user_title_list", UserCenterPaths::userTitleList);
        paths.put("mwg_title_svr/get_game_title_list", UserCenterPaths::gameTitleList);
        paths.put("mwg_title_svr/get_title_game_tabs", UserCenterPaths::titleGameTabs);
        paths.put("mwg_title_svr/set_title", UserCenterPaths::setTitle);
        paths.put("mwg_title_svr/get_head_title_list", UserCenterPaths::headTitleList);
    }

    private static JsonObject member(JsonObject data, String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) {
            throw new BackendServer.Failure(500, "the data has no " + name);
        }
        return data.getAsJsonObject(name);
    }

    private static JsonObject object(JsonObject parent, String name) {
        return parent.has(name) && parent.get(name).isJsonObject() ? parent.getAsJsonObject(name) : new JsonObject();
    }

    private static JsonElement gamerInfo(JsonObject data, BackendServer.Request request) {
        JsonObject gamers = member(data, "gamers");
        String userId = text(BackendServer.body(request), "dst");
        JsonObject profile = SignInPaths.profile(data, userId);
        if (!gamers.has(userId) && profile.size() == 0) {
            return BackendServer.result(1, "no such user: " + userId);
        }
        JsonObject response = BackendServer.result(0, "");
        response.addProperty("nick", text(profile, "nick_name"));
        response.addProperty("face_url", text(profile, "head_url"));
        response.add("role_cards", object(gamers, userId).has("role_cards")
                ? gamers.getAsJsonObject(userId).get("role_cards").deepCopy() : new JsonArray());
        return response;
    }

    /**
     * The user's titles of the game (every game's for null, the platform's for 0), by id, each
     * with "is_lighted".
     */
    private static Map<Integer, JsonObject> userTitles(JsonObject data, String userId, Long gameId) {
        Map<Integer, JsonObject> catalog = new LinkedHashMap<>();
        for (JsonElement title : member(data, "titles").getAsJsonArray("list")) {
            catalog.put(title.getAsJsonObject().get("id").getAsInt(), title.getAsJsonObject());
        }
        Map<Integer, JsonObject> titles = new LinkedHashMap<>();
        JsonObject user = object(member(data, "userTitles"), userId);
        JsonArray held = user.has("titles") ? user.getAsJsonArray("titles") : new JsonArray();
        for (JsonElement entry : held) {
            JsonObject title = catalog.get(entry.getAsJsonObject().get("id").getAsInt());
            long titleGame = title == null ? -1 : BackendServer.longMember(title, "game_id");
            if (title != null && (gameId == null ? titleGame != 0 : titleGame == gameId)) {
                JsonObject copy = title.deepCopy();
                copy.addProperty("is_lighted", BackendServer.longMember(entry.getAsJsonObject(), "lit"));
                titles.put(copy.get("id").getAsInt(), copy);
            }
        }
        return titles;
    }

    /**
     * A title list's answer: the titles, the one worn in wornGame (none for null), the user's name
     * and icon, the counts and the rules.
     */
    private static JsonObject titleList(JsonObject data, String userId, Map<Integer, JsonObject> titles, String wornGame) {
        JsonObject list = new JsonObject();
        JsonArray info = new JsonArray();
        int lit = 0;
        for (JsonObject title : titles.values()) {
            info.add(title);
            lit += title.get("is_lighted").getAsInt();
        }
        list.add("title_info", info);
        JsonObject worn = object(object(member(data, "userTitles"), userId), "worn");
        if (wornGame != null && worn.has(wornGame) && titles.containsKey(worn.get(wornGame).getAsInt())) {
            list.add("set_on_title", titles.get(worn.get(wornGame).getAsInt()).deepCopy());
        }
        JsonObject profile = SignInPaths.profile(data, userId);
        list.addProperty("user_name", text(profile, "nick_name"));
        list.addProperty("user_icon", text(profile, "head_url"));
        list.addProperty("light_total", lit);
        list.addProperty("total_num", titles.size());
        JsonObject catalog = member(data, "titles");
        list.addProperty("common_title", text(catalog, "rule_title"));
        list.addProperty("common_content", text(catalog, "rule_content"));
        list.addProperty("next", "");
        list.addProperty("is_finish", 1);
        return list;
    }

    private static JsonElement userTitleList(JsonObject data, BackendServer.Request request) {
        String userId = text(BackendServer.body(request), "dstid");
        JsonObject response = BackendServer.result(0, "");
        response.add("plat_list", titleList(data, userId, userTitles(data, userId, 0L), "0"));
        return response;
    }

    private static JsonElement gameTitleList(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        String userId = text(body, "dstid");
        long gameId = BackendServer.longMember(body, "game_id");
        if (gameId != 0) {
            boolean known = false;
            for (JsonElement title : member(data, "titles").getAsJsonArray("list")) {
                known |= BackendServer.longMember(title.getAsJsonObject(), "game_id") == gameId;
            }
            if (!known) {
                return BackendServer.result(1, "no titles of game " + gameId);
            }
        }
        JsonObject list = titleList(data, userId, userTitles(data, userId, gameId == 0 ? null : gameId),
                gameId == 0 ? null : String.valueOf(gameId));
        JsonElement config = data.has("gameConfigs") ? BackendServer.gameMember(data, "gameConfigs", String.valueOf(gameId)) : null;
        if (config != null && config.getAsJsonObject().has("game_background")) {
            list.add("game_background", config.getAsJsonObject().get("game_background").deepCopy());
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("game_title_list", list);
        return response;
    }

    private static JsonElement titleGameTabs(JsonObject data, BackendServer.Request request) {
        String userId = text(BackendServer.body(request), "dstid");
        Map<Long, String> games = new LinkedHashMap<>();
        for (JsonObject title : userTitles(data, userId, null).values()) {
            games.put(BackendServer.longMember(title, "game_id"), text(title, "game_name"));
        }
        Map<Long, String> tabNames = new LinkedHashMap<>();
        if (!games.isEmpty()) {
            tabNames.put(0L, text(member(data, "titles"), "all_tab"));
        }
        tabNames.putAll(games);
        JsonArray tabs = new JsonArray();
        for (Map.Entry<Long, String> game : tabNames.entrySet()) {
            JsonObject tab = new JsonObject();
            tab.addProperty("game_id", game.getKey());
            tab.addProperty("game_name", game.getValue());
            tabs.add(tab);
        }
        JsonObject list = new JsonObject();
        list.add("game_tabs", tabs);
        JsonObject response = BackendServer.result(0, "");
        response.add("game_tab_list", list);
        return response;
    }

    private static JsonElement setTitle(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        int titleId = (int) BackendServer.longMember(body, "title_id");
        String userId = request.cookie("tgp_id");
        JsonObject user = object(member(data, "userTitles"), userId);
        JsonArray held = user.has("titles") ? user.getAsJsonArray("titles") : new JsonArray();
        for (JsonElement entry : held) {
            if (entry.getAsJsonObject().get("id").getAsInt() == titleId && BackendServer.longMember(entry.getAsJsonObject(), "lit") == 1) {
                if (!user.has("worn")) {
                    user.add("worn", new JsonObject());
                }
                String game = String.valueOf(titleGame(data, titleId));
                JsonObject worn = user.getAsJsonObject("worn");
                if (BackendServer.longMember(body, "op_type") == 1) {
                    worn.addProperty(game, titleId);
                } else if (worn.has(game) && worn.get(game).getAsInt() == titleId) {
                    worn.remove(game);
                }
                return BackendServer.result(0, "");
            }
        }
        return BackendServer.result(1, "user " + userId + " has no title " + titleId + " lit");
    }

    private static long titleGame(JsonObject data, int titleId) {
        for (JsonElement title : member(data, "titles").getAsJsonArray("list")) {
            if (title.getAsJsonObject().get("id").getAsInt() == titleId) {
                return BackendServer.longMember(title.getAsJsonObject(), "game_id");
            }
        }
        return 0;
    }

    private static JsonElement headTitleList(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        String userId = text(body, "dstid");
        JsonArray lit = new JsonArray();
        for (Long game : new Long[]{0L, null}) {
            for (JsonObject title : userTitles(data, userId, game).values()) {
                if (title.get("is_lighted").getAsInt() == 1) {
                    lit.add(title);
                }
            }
        }
        int start = text(body, "start").isEmpty() ? 0 : Integer.parseInt(text(body, "start"));
        int to = Math.min(lit.size(), start + 10);
        JsonArray page = new JsonArray();
        for (int i = start; i < to; i++) {
            page.add(lit.get(i));
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("title_list", page);
        response.addProperty("total_num", lit.size());
        response.addProperty("new_title_num", BackendServer.longMember(object(member(data, "userTitles"), userId), "new_title_num"));
        response.addProperty("next", String.valueOf(to));
        response.addProperty("is_finish", to >= lit.size() ? 1 : 0);
        return response;
    }
}
