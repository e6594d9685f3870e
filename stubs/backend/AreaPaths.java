/*
 * The backend stand-in's paths of the home page's game areas and of the start-up access report.
 *
 * Data members read:
 *   "homeAreas": { "flag": 1 shows the new game icon, "areas": [ { "game_id", "area_id", "type",
 *       "name", "icon", "scheme" } ] }
 *       the home page's game strip, answered by POST proxy/index/wegameapp_gamesvr/get_home_area_list
 *       (body: tgpid) as { "result": 0, "errmsg": "", "flag", "areas" }.
 *   "areaGroups": [ { "area_type", "area_type_name", "new_flag", "area_items": [ { "type", "game_id",
 *       "area_id", "name", "icon", "scheme" } ] } ]
 *       the game zone list, four areas of a type a page: POST
 *       proxy/index/wegameapp_gamesvr/get_area_list (body: area_types, none for every type;
 *       start_index, empty for the first page) answers { "result": 0, "errmsg": "", "areas": [ each
 *       asked type with its page's "area_items", "next_index" and "is_end" ] }.
 *
 * Data member written:
 *   "accessReports": [ the posted report ]
 *       the app's accesses (the member is made on first use): POST report/access (body: user_id,
 *       package, version_name, version_code, platform, os_version, model, time) adds the report and
 *       answers { "result": 0, "errmsg": "" }.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AreaPaths {

    private static final int AREA_PAGE = 4;

    private AreaPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("proxy/index/wegameapp_gamesvr/get_home_area_list", AreaPaths::homeAreas);
        paths.put("proxy/index/wegameapp_gamesvr/get_area_list", AreaPaths::areaList);
        paths.put("report/access", AreaPaths::accessReport);
    }

    private static JsonElement areaList(JsonObject data, BackendServer.Request request) {
        if (!data.has("areaGroups") || !data.get("areaGroups").isJsonArray()) {
            throw new BackendServer.Failure(500, "the data has no areaGroups");
        }
        JsonObject body = BackendServer.body(request);
        JsonArray types = body.has("area_types") ? body.getAsJsonArray("area_types") : new JsonArray();
        String startIndex = body.has("start_index") ? body.get("start_index").getAsString() : "";
        int start = startIndex.isEmpty() ? 0 : Integer.parseInt(startIndex);
        JsonArray areas = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("areaGroups")) {
            JsonObject group = element.getAsJsonObject();
            if (types.size() > 0 && !types.contains(group.get("area_type"))) {
                continue;
            }
            JsonArray items = group.getAsJsonArray("area_items");
            int end = Math.min(items.size(), start + AREA_PAGE);
            JsonArray page = new JsonArray();
            for (int i = start; i < end; i++) {
                page.add(items.get(i).deepCopy());
            }
            JsonObject area = group.deepCopy();
            area.add("area_items", page);
            area.addProperty("next_index", String.valueOf(end));
            area.addProperty("is_end", end >= items.size());
            areas.add(area);
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("areas", areas);
        return response;
    }

    private static JsonElement homeAreas(JsonObject data, BackendServer.Request request) {
        if (!data.has("homeAreas") || !data.get("homeAreas").isJsonObject()) {
            throw new BackendServer.Failure(500, "the data has no homeAreas");
        }
        JsonObject homeAreas = data.getAsJsonObject("homeAreas");
        JsonObject response = BackendServer.result(0, "");
        response.add("flag", homeAreas.get("flag"));
        response.add("areas", homeAreas.get("areas").deepCopy());
        return response;
    }

    private static JsonElement accessReport(JsonObject data, BackendServer.Request request) {
        if (!data.has("accessReports")) {
            data.add("accessReports", new JsonArray());
        }
        data.getAsJsonArray("accessReports").add(BackendServer.body(request));
        return BackendServer.result(0, "");
    }
}
