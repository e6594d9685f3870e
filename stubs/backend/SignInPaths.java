/*
 * The backend stand-in's sign-in and profile paths (see BackendServer): the QQ account sign-in
 * (the WT SSO service), the app's own sign-in that turns a sign-in service's licence into the
 * app's session ticket, and the users' profiles. Only the accounts of the data file get in.
 *
 * Data members:
 *   "accounts": [ { "user_id": text, "password": text, "facebook_id": text (optional) } ]
 *       who may sign in: with the user id and password, or (FACEBOOK_MOBILE) as the Facebook user
 *       of that id. Facebook's server, which would check its token, can't be reached here; only the
 *       Facebook ids listed get in.
 *   "profiles": { user id: { "nick_name": text, "introduce": text, "head_url": url, "gender": int,
 *       "level": int, "follow_count": int, "signature": text } }
 *       each user's one record of who they are: the nick and face that the Me tab, the title lists
 *       and what the user posts show come from it.
 *   "tickets": { ticket: { "user_id": text, "kind": "sso" or "wg", "expires": ms since the epoch } }
 *       the tickets given out (made on first use).
 * Paths (POST, JSON bodies):
 *   sso/wt/login (user_id, password): a QQ account's SSO ticket, { "result": 0, "errmsg": "",
 *       "user_id", "ticket", "expires" }; a wrong user id or password { "result": 1, "errmsg" }.
 *   sso/wt/refresh (user_id, ticket): a new SSO ticket for an unexpired one of that user (which
 *       is dropped), answered as sso/wt/login; else { "result": 2, "errmsg" }.
 *   auth/login (auth_type 1 WT with user_id and its SSO ticket, 3 FACEBOOK_MOBILE with the
 *       Facebook user_id): the app's session, { "result": 0, "errmsg": "", "tgp_id": the account's
 *       user id, "tgp_ticket", "expires" }; refused { "result": 3, "errmsg" }.
 *   api/mobile/lua/user_profile/get_profiles (user_ids): { "result": 0, "errmsg": "", "profiles":
 *       [ the profiles held, each with its "user_id" ] }.
 *   api/mobile/lua/user_profile/modify_profile (true_name, introduce, head_url, gender, level; the
 *       ones given): changes the profile of the session's user (cookie tgp_id and tgp_ticket; a
 *       missing or unknown ticket answers HTTP 402); an empty nick answers { "result": 1000001 },
 *       another user's nick { "result": 1000007 }, else { "result": 0, "errmsg": "" }.
 */
package backend;

import static backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class SignInPaths {

    /** How long a ticket is good for. */
    private static final long TICKET_LIFETIME_MS = 2 * 60 * 60 * 1000L;

    private SignInPaths() {
    }

    static void register(Map<String, BackendServer.Answer> paths) {
        paths.put("sso/wt/login", SignInPaths::wtLogin);
        paths.put("sso/wt/refresh", SignInPaths::wtRefresh);
        paths.put("auth/login", SignInPaths::login);
        paths.put("api/mobile/lua/user_profile/get_profiles", SignInPaths::profiles);
        paths.put("api/mobile/lua/user_profile/modify_profile", SignInPaths::modifyProfile);
    }

    private static JsonObject member(JsonObject data, String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The account whose member `key` is `value`, or null. */
    private static JsonObject account(JsonObject data, String key, String value) {
        if (!data.has("accounts") || !data.get("accounts").isJsonArray()) {
            throw new BackendServer.Failure(500, "the data has no accounts");
        }
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (!value.isEmpty() && value.equals(text(account.getAsJsonObject(), key))) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user id of an unexpired ticket of the kind, or null. */
    private static String ticketUser(JsonObject data, String ticket, String kind) {
        JsonObject tickets = member(data, "tickets");
        if (!tickets.has(ticket)) {
            return null;
        }
        JsonObject entry = tickets.getAsJsonObject(ticket);
        boolean valid = kind.equals(text(entry, "kind"))
                && entry.get("expires").getAsLong() > System.currentTimeMillis();
        return valid ? text(entry, "user_id") : null;
    }

    private static JsonObject issue(JsonObject data, String userId, String kind, String idName, String ticketName) {
        String ticket = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + TICKET_LIFETIME_MS;
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", userId);
        entry.addProperty("kind", kind);
        entry.addProperty("expires", expires);
        member(data, "tickets").add(ticket, entry);
        JsonObject response = BackendServer.result(0, "");
        response.addProperty(idName, userId);
        response.addProperty(ticketName, ticket);
        response.addProperty("expires", expires);
        return response;
    }

    private static JsonElement wtLogin(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        JsonObject account = account(data, "user_id", text(body, "user_id"));
        if (account == null || !text(account, "password").equals(text(body, "password"))) {
            return BackendServer.result(1, "wrong account or password");
        }
        return issue(data, text(account, "user_id"), "sso", "user_id", "ticket");
    }

    private static JsonElement wtRefresh(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        String ticket = text(body, "ticket");
        String userId = ticketUser(data, ticket, "sso");
        if (userId == null || !userId.equals(text(body, "user_id"))) {
            return BackendServer.result(2, "ticket invalid");
        }
        member(data, "tickets").remove(ticket);
        return issue(data, userId, "sso", "user_id", "ticket");
    }

    private static JsonElement login(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        String ssoUser = text(body, "user_id");
        JsonObject account = null;
        long authType = BackendServer.longMember(body, "auth_type");
        if (authType == 1 && ssoUser.equals(ticketUser(data, text(body, "ticket"), "sso"))) {
            account = account(data, "user_id", ssoUser);
        } else if (authType == 3) {
            account = account(data, "facebook_id", ssoUser);
        }
        if (account == null) {
            return BackendServer.result(3, "sign-in not accepted");
        }
        return issue(data, text(account, "user_id"), "wg", "tgp_id", "tgp_ticket");
    }

    private static JsonElement profiles(JsonObject data, BackendServer.Request request) {
        JsonObject body = BackendServer.body(request);
        JsonObject profiles = member(data, "profiles");
        JsonArray found = new JsonArray();
        if (body.has("user_ids") && body.get("user_ids").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("user_ids")) {
                if (profiles.has(id.getAsString())) {
                    JsonObject profile = profiles.getAsJsonObject(id.getAsString()).deepCopy();
                    profile.addProperty("user_id", id.getAsString());
                    found.add(profile);
                }
            }
        }
        JsonObject response = BackendServer.result(0, "");
        response.add("profiles", found);
        return response;
    }

    /** The signed-in user of the request (cookie tgp_id with its unexpired tgp_ticket), or "". */
    static String sessionUser(JsonObject data, BackendServer.Request request) {
        String userId = request.cookie("tgp_id");
        return !userId.isEmpty() && userId.equals(ticketUser(data, request.cookie("tgp_ticket"), "wg")) ? userId : "";
    }

    /** The user's profile, the one record of a user's nick and face (empty when the data holds none). */
    static JsonObject profile(JsonObject data, String userId) {
        JsonObject profiles = member(data, "profiles");
        return profiles.has(userId) ? profiles.getAsJsonObject(userId) : new JsonObject();
    }

    private static JsonElement modifyProfile(JsonObject data, BackendServer.Request request) {
        String userId = sessionUser(data, request);
        if (userId.isEmpty()) {
            throw new BackendServer.Failure(402, "not signed in");
        }
        JsonObject body = BackendServer.body(request);
        JsonObject profiles = member(data, "profiles");
        if (body.has("true_name") && !body.get("true_name").isJsonNull()) {
            String nick = text(body, "true_name").trim();
            if (nick.isEmpty()) {
                return BackendServer.result(1000001, "nick is empty");
            }
            for (Map.Entry<String, JsonElement> other : profiles.entrySet()) {
                if (!other.getKey().equals(userId)
                        && nick.equalsIgnoreCase(text(other.getValue().getAsJsonObject(), "nick_name"))) {
                    return BackendServer.result(1000007, "nick is taken");
                }
            }
        }
        if (!profiles.has(userId)) {
            profiles.add(userId, new JsonObject());
        }
        JsonObject profile = profiles.getAsJsonObject(userId);
        String[][] fields = {{"true_name", "nick_name"}, {"introduce", "introduce"}, {"head_url", "head_url"},
                {"gender", "gender"}, {"level", "level"}};
        for (String[] field : fields) {
            if (body.has(field[0]) && !body.get(field[0]).isJsonNull()) {
                profile.add(field[1], body.get(field[0]).deepCopy());
            }
        }
        return BackendServer.result(0, "");
    }
}
