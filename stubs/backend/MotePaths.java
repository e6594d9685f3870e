/*
 * The backend stand-in's paths of playing PC games from the phone (motegame).
 *
 * Data member read:
 *   "moteStreamUsers": [ tgpid text ]
 *       the users allowed to play their PC's games from the phone, answered by POST
 *       proxy/index/mwg_report_svr/query_merge_stream_stat (body: tgpid) as { "result": 0, "errmsg": "" }
 *       for a listed user, else { "result": 1, "errmsg": "" }.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class MotePaths {

    private MotePaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("proxy/index/mwg_report_svr/query_merge_stream_stat", MotePaths::streamPermission);
    }

    private static JsonElement streamPermission(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        String tgpid = body.has("tgpid") ? body.get("tgpid").getAsString() : "";
        if (data.has("moteStreamUsers")) {
            for (JsonElement user : data.getAsJsonArray("moteStreamUsers")) {
                if (user.getAsString().equals(tgpid)) {
                    return BackendServer.result(0, "");
                }
            }
        }
        return BackendServer.result(1, "");
    }
}
