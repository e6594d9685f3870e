/*
 * Paths of the backend stand-in for the Booster tab. Data members it reads:
 *   "boosterButtons": [ { "name": text, "subName": text, "icon": url, "uri": "CleanFileActivity" (the junk
 *       clean tile), "patch_note" (the patch note tile) or a url, "eventId": int, "modId": int } ]
 *       the launcher's tiles, answered by POST conf/button/getList (body: category, parentId) as
 *       { "result": 0, "errmsg": "", "list": [ ... ] }.
 *   "bizVersion": { "pkg": text, "gameName": text, "name": text, "url": url, "versionCode": int,
 *       "needRom": bytes, "needRam": bytes }
 *       the game's newest version, answered by POST conf/bizVersion/top as
 *       { "result": 0, "errmsg": "", "version": the member }.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class BoosterPaths {

    private BoosterPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("conf/button/getList", (data, request) -> answer(data, "boosterButtons", "list"));
        paths.put("conf/bizVersion/top", (data, request) -> answer(data, "bizVersion", "version"));
    }

    private static JsonElement answer(JsonObject data, String member, String field) {
        if (!data.has(member)) {
            throw new BackendServer.Failure(500, "the data has no " + member);
        }
        JsonObject response = BackendServer.result(0, "");
        response.add(field, data.get(member).deepCopy());
        return response;
    }
}
