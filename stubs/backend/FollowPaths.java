/*
 * Path of the backend stand-in for following a user (the feeds detail's author, a moment's owner).
 * POST mwg_relation_svr/follow_person (body: a JSON text of { "tgpid": the follower, "follow_tgpid": the
 * user to follow, "type": 1 follow / 2 unfollow }) changes "userRelations" (BackendServer): the followed
 * user joins the follower's "follows" and the follower the followed user's "fans" (each as { "user_id",
 * "nick", "face_url" } from "profiles"), or both leave; members are made on first use. It answers
 * { "result": 1, "data": { "errmsg": "" } } (1 is success), or result 0 with the reason when the request's
 * user (cookie tgp_id) is not the follower or follows themself.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class FollowPaths {

    private FollowPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("mwg_relation_svr/follow_person", FollowPaths::follow);
    }

    private static JsonObject answer(int result, String errmsg) {
        JsonObject data = new JsonObject();
        data.addProperty("errmsg", errmsg);
        JsonObject response = new JsonObject();
        response.addProperty("result", result);
        response.add("data", data);
        return response;
    }

    /** The list of a user's relations ("fans" or "follows"), made when absent. */
    private static JsonArray relations(JsonObject data, String userId, String kind) {
        if (!data.has("userRelations")) {
            data.add("userRelations", new JsonObject());
        }
        JsonObject all = data.getAsJsonObject("userRelations");
        if (!all.has(userId)) {
            all.add(userId, new JsonObject());
        }
        JsonObject user = all.getAsJsonObject(userId);
        if (!user.has(kind)) {
            user.add(kind, new JsonArray());
        }
        return user.getAsJsonArray(kind);
    }

    private static void set(JsonObject data, String userId, String kind, String otherId, boolean present) {
        JsonArray list = relations(data, userId, kind);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getAsJsonObject().get("user_id").getAsString().equals(otherId)) {
                list.remove(i);
            }
        }
        if (present) {
            JsonObject profiles = data.has("profiles") ? data.getAsJsonObject("profiles") : new JsonObject();
            JsonObject profile = profiles.has(otherId) ? profiles.getAsJsonObject(otherId) : new JsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", otherId);
            entry.addProperty("nick", profile.has("nick_name") ? profile.get("nick_name").getAsString() : otherId);
            entry.addProperty("face_url", profile.has("head_url") ? profile.get("head_url").getAsString() : "");
            list.add(entry);
        }
    }

    private static JsonElement follow(JsonObject data, BackendServer.Request request) {
        JsonElement parsed;
        try {
            parsed = new JsonParser().parse(request.body);
            // The app sends the parameters as a JSON text inside a JSON string.
            if (parsed.isJsonPrimitive()) {
                parsed = new JsonParser().parse(parsed.getAsString());
            }
        } catch (RuntimeException e) {
            throw new BackendServer.Failure(400, "the body is not a JSON object");
        }
        JsonObject body = parsed.getAsJsonObject();
        String follower = String.valueOf(BackendServer.longMember(body, "tgpid"));
        String followed = String.valueOf(BackendServer.longMember(body, "follow_tgpid"));
        if (!follower.equals(request.cookie("tgp_id"))) {
            return answer(0, "sign in to follow");
        }
        if (follower.equals(followed)) {
            return answer(0, "you can't follow yourself");
        }
        boolean following = BackendServer.longMember(body, "type") == 1;
        set(data, follower, "follows", followed, following);
        set(data, followed, "fans", follower, following);
        return answer(1, "");
    }
}
