/*
 * Validates an authorization request that arrives either as an Intent from another app
 * (validateIntent) or as a link Uri (parseRequest), keeps the parsed request in shared fields,
 * then drives the network steps and sends the outcome back. Both parse methods return null on
 * success or a user-facing message on failure. They must run before the request methods, which
 * read clientId, gameId and params, and before the reply methods, which also read packageName,
 * content and sdkVersion. requestAccessToken either verifies the calling app or uses the logged-in
 * session, and requestRefreshToken and requestAppCredential pass the returned code and state on.
 * redirectToApp, redirectToUri and sendErrorResponse encode a SendAuthResponse onto a Uri and open
 * it with a VIEW intent.
 */
package com.tencent.wegame.openapi.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.toast.NetErrorToast;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.openapi.AppPackageUtils;
import com.tencent.wegame.openapi.OpenApiCallback;
import com.tencent.wegame.openapi.StringIds;
import com.tencent.wegame.openapi.auth.http.AuthorizeRedirectFetcher;
import com.tencent.wegame.openapi.auth.http.LoginSessionActivator;
import com.tencent.wegame.openapi.auth.http.MobileAppVerifier;
import com.tencent.wegame.openapi.auth.http.SessionAuthRequest;
import com.tencent.wegamex.service.business.SessionServiceProtocol;
import lib.base.service.core.ServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * AuthRequestHandler validates authorization requests from third-party apps and returns the results to them.
 */
public class AuthRequestHandler {
    //这次授权要申请的权限
    private SendAuthRequest params;

    /**
     * commandType comes from the intent extras, and only 1 and 2 pass validateIntent; 2 selects
     * the variant flag passed to SendAuthRequest and SendAuthResponse. On the link path it stays
     * 0, so responses there are built with the flag false.
     */
    private int commandType;
    private int commandVersion;

    //第一次拉起页面action=1，第二次拉起页面action=2
    private int action = 1;
    /**
     * Set only by parseRequest from login_session_id, which can make it null, and read by
     * requestAppCredential; action 2 requires it to be non-empty.
     */
    private String loginSessionId = "";

    /**
     * Filled by whichever parse method ran: the intent path reads the game id from rail_game_id in
     * the content Uri, and the link path reads it from game_id.
     */
    private String clientId;
    private String gameId;
    private Context context;

    // intent extras
    private int sdkVersion;
    /**
     * These stay set after validation because buildResponseUri signs the reply with the same
     * content, sdkVersion and packageName, and the reply intents are limited to packageName.
     */
    private String packageName;
    private String content;
    private byte[] checksum;
    private Bundle extras;

    public AuthRequestHandler(Context context) {
        // A default request lets params.state and params.callbackUri be read even before a parse
        // method replaces it.
        params = new SendAuthRequest(false);
        // Holding the application context keeps the handler from retaining the caller's Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 解析intent，提取必要的参数
     *
     * @return 解析错误信息
     */
    public String validateIntent(Intent paramIntent) {
        if (null == paramIntent) {
            return AppInfo.getString(StringIds.auth_v_1_handler);
        }

        // Fields are assigned before any check, so after a failed validation packageName and
        // content may still be set for sendErrorResponse.
        sdkVersion = paramIntent.getIntExtra("_wga_msg_sdkversion", -1);
        packageName = paramIntent.getStringExtra("_wga_msg_app_pkgname");
        content = paramIntent.getStringExtra("_wga_msg_content");
        checksum = paramIntent.getByteArrayExtra("_wga_msg_checksum");
        extras = paramIntent.getExtras();

        if (null == extras) {
            return AppInfo.getString(StringIds.auth_v_1_handler);
        }

        // 校验sdkversion pkgname content checksum 是否缺失
        if (sdkVersion <= 0 || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(content) || checksum == null || checksum.length <= 0) {
            return AppInfo.getString(StringIds.auth_v_1_handler);
        }

        // getInt defaults to 0 when the key is missing, which lands in the unsupported-type
        // branch. commandVersion defaults to -1, which passes the version check.
        commandType = extras.getInt("_wgaapi_command_type");
        commandVersion = paramIntent.getIntExtra("_wgaapi_command_type_version", -1);

        if (1 == commandType || 2 == commandType) {
            params = new SendAuthRequest(commandType == 2);
        } else {
            return "当前" + AppContext.getApplicationContext().getString(StringIds.app_name) + "不支持该请求类型 " + commandType;
        }

        // Request fields are parsed only after the type is known, because the type decides which
        // SendAuthRequest variant reads them.
        params.parseBundle(extras);

        // 校验commandVersion
        if (((commandType == 1) || (commandType == 2)) && commandVersion > 1) {
            // A version above 1 means the caller speaks a newer protocol than this handler: 2
            // fails, while 1 or the -1 default passes.
            return AppContext.getApplicationContext().getString(StringIds.app_name) + "版本太低，请升级到最新版本";
        }

        // The caller's package must be installed here. Its checksum is then recomputed from
        // content, sdkVersion and packageName and compared byte for byte with the one it sent.
        if (!AppPackageUtils.isPackageInstalled(AppContext.getApplicationContext(), packageName)) {
            return AppInfo.getString(StringIds.auth_v_1_handler);
        }

        byte[] actualChecksum = AppPackageUtils.buildSignToken(content, sdkVersion, packageName);

        if (!AppPackageUtils.bytesEqual(actualChecksum, checksum)) {
            return AppInfo.getString(StringIds.auth_v_1_handler_1);
        }

        Uri uri = null;

        // Content that fails to parse leaves clientId and gameId as they were, so the emptiness
        // checks below reject it unless an earlier call set them.
        try {
            uri = Uri.parse(content);
            clientId = uri.getQueryParameter("client_id");
            gameId = uri.getQueryParameter("rail_game_id");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(clientId)) {
            return AppInfo.getString(StringIds.auth_v_1_handler_2);
        }
        if (TextUtils.isEmpty(gameId)) {
            return AppInfo.getString(StringIds.auth_v_1_handler_3);
        }

        // null signals a valid request; every failure returns a message string instead.
        return null;
    }

    /**
     * 是否是第二次拉起auth
     */
    public boolean isSecondAction() {
        // action is 1 unless parseRequest read another value.
        return action == 2;
    }

    /**
     * 把授权结果附加到给定的url上并打开
     */
    public void redirectToUri(String url, Context context) {
        final int STATUS_SUCCESS = 0;

        // Unlike redirectToApp, the result is appended to the given url itself, and the package
        // restriction applies only when packageName is known, so this also serves the link path.
        Uri uri = Uri.parse(url);

        int errcode = STATUS_SUCCESS;
        String errstr = "";

        // An error parameter turns the response into code -4, with error and description joined by
        // a space: error=denied&error_description=closed gives "denied closed".
        if (!TextUtils.isEmpty(uri.getQueryParameter("error"))) {
            errcode = -4;
            errstr = uri.getQueryParameter("error") + " " + uri.getQueryParameter("error_description");
        }

        String code = uri.getQueryParameter("code");

        String state = uri.getQueryParameter("state");
        // Falls back to the state from the original request when the redirect url has none.
        if (TextUtils.isEmpty(state)) {
            state = params.state;
        }

        SendAuthResponse resp = new SendAuthResponse(commandType == 2);
        resp.token = code;
        resp.errCode = errcode;
        resp.errStr = errstr;
        resp.state = state;

        Uri responseUri = resp.appendResult(uri);

        Intent intent = new Intent("android.intent.action.VIEW", responseUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        // A missing target activity is reported with a toast instead of being thrown.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            NetErrorToast.show("" + context.getResources().getString(StringIds.auth_return_fail));
        }
    }

    /**
     * 用当前登录用户的会话请求授权
     */
    public void fetchSession(final OpenApiCallback callback) {
        // The current user's id and web token come from the session service and are turned into
        // strings by concatenation before being sent with gameId and clientId.
        String tgpId = "" + ServiceManager.getService(SessionServiceProtocol.class).userId();
        String sessionId = "" + ServiceManager.getService(SessionServiceProtocol.class).webToken();
        SessionAuthRequest sessionAuthRequest = new SessionAuthRequest(tgpId, sessionId, gameId, clientId);
        sessionAuthRequest.execute(callback);
    }

    /**
     * 解析link传过来的参数
     */
    public String parseRequest(Uri uri) {
        if (uri == null) {
            return "Illegal parameter";
        }
        // A missing or non-numeric version_code stays 0 and passes the version check.
        int version_code = 0;
        try {
            version_code = Integer.parseInt(uri.getQueryParameter("version_code"));
        } catch (Exception e) {
        }
        // A missing or non-numeric action leaves action at its previous value, which is 1 on a
        // fresh handler.
        try {
            action = Integer.parseInt(uri.getQueryParameter("action"));
        } catch (Exception e) {
        }
        loginSessionId = uri.getQueryParameter("login_session_id");

        if (action != 1 && action != 2) {
            return AppContext.getApplicationContext().getString(StringIds.app_name) + "当前版本不支持该功能";
        }

        if ((action == 1 || action == 2) && version_code > 1) {
            return AppContext.getApplicationContext().getString(StringIds.app_name) + "版本太低，请升级到最新版本";
        }

        // 如果第二次打开页面，却没有login_session_id字段，说明有问题
        if (action == 2) {
            if (TextUtils.isEmpty(loginSessionId)) {
                return AppInfo.getString(StringIds.parameter_error);
            }
        }

        // Link requests always use the variant flag true, while commandType keeps whatever value
        // it had.
        params = new SendAuthRequest(true);
        params.parseUri(uri);

        clientId = uri.getQueryParameter("client_id");
        // The game id here comes from game_id, not from the rail_game_id that the intent path
        // reads.
        gameId = uri.getQueryParameter("game_id");

        if (TextUtils.isEmpty(clientId)) {
            return AppInfo.getString(StringIds.auth_v_1_handler_2);
        }
        if (TextUtils.isEmpty(gameId)) {
            return AppInfo.getString(StringIds.auth_v_1_handler_3);
        }

        return null;
    }

    /**
     * Builds the reply base from the callback uri plus the original content, sdk version and
     * package name and a freshly computed sign token, so the receiving app gets the same fields
     * validateIntent checked. A null host gives null, and appendResult then passes that null
     * through.
     */
    private Uri buildResponseUri(String host) {
        if (host == null) {
            return null;
        }
        byte[] responseSingnToken = AppPackageUtils.buildSignToken(this.content, this.sdkVersion, this.packageName);

        return Uri.parse(host).buildUpon()
                .appendQueryParameter("_wga_token_key", "com.tencent.tgp.openapi.token")
                .appendQueryParameter("_wga_msg_content", this.content)
                .appendQueryParameter("_wga_msg_sdkversion", "" + this.sdkVersion)
                .appendQueryParameter("_wga_msg_app_pkgname", this.packageName)
                .appendQueryParameter("_wga_msg_checksum", new String(responseSingnToken))
                .build();
    }

    /**
     * 把授权结果返回给第三方app
     */
    public void redirectToApp(String url, Context context) {
        // Error and state handling match redirectToUri, but the result goes to params.callbackUri
        // through buildResponseUri and the intent is always limited to packageName.
        final int STATUS_SUCCESS = 0;

        Uri uri = Uri.parse(url);

        int errcode = STATUS_SUCCESS;
        String errstr = "";

        if (!TextUtils.isEmpty(uri.getQueryParameter("error"))) {
            errcode = -4;
            errstr = uri.getQueryParameter("error") + " " + uri.getQueryParameter("error_description");
        }

        String code = uri.getQueryParameter("code");

        String state = uri.getQueryParameter("state");
        if (TextUtils.isEmpty(state)) {
            state = params.state;
        }

        SendAuthResponse resp = new SendAuthResponse(commandType == 2);
        resp.token = code;
        resp.errCode = errcode;
        resp.errStr = errstr;
        resp.state = state;

        Uri responseUri = resp.appendResult(buildResponseUri(params.callbackUri));

        Intent intent = new Intent("android.intent.action.VIEW", responseUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(packageName);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            NetErrorToast.show("" + context.getResources().getString(StringIds.auth_return_fail));
        }
    }

    /**
     * 向cp app返回错误码
     */
    public void sendErrorResponse(int errcode, String errstr, Context context) {
        // No token is set; only the given code and message and the original state are sent to the
        // callback uri.
        SendAuthResponse resp = new SendAuthResponse(commandType == 2);
        resp.errCode = errcode;
        resp.errStr = errstr;
        resp.state = params.state;

        Uri responseUri = resp.appendResult(buildResponseUri(params.callbackUri));

        Intent intent = new Intent("android.intent.action.VIEW", responseUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(packageName);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            NetErrorToast.show("" + context.getResources().getString(StringIds.auth_return_fail));
        }
    }

    /**
     * 申请code
     */
    public void requestAccessToken(OpenApiCallback callback) {
        // When redirectUri equals callbackUri (TextUtils.equals also treats two nulls as equal),
        // the calling app is verified by client id, game id, package and signature MD5. Otherwise
        // the logged-in session is used through fetchSession.
        if (params == null || TextUtils.equals(params.redirectUri, params.callbackUri)) {
            MobileAppVerifier verifier = new MobileAppVerifier(clientId, gameId, packageName, AppPackageUtils.getSignatureMd5(context, packageName), params.redirectUri,
                    params.scope);
            verifier.verify(callback);
        } else {
            fetchSession(callback);
        }
    }

    public void requestRefreshToken(String code, String state, String error, OpenApiCallback callback) {
        // Forwards the original request parameters to AuthorizeRedirectFetcher, together with the
        // code, state and error returned by the previous step.
        AuthorizeRedirectFetcher authorizeRedirectFetcher = new AuthorizeRedirectFetcher(clientId, gameId, params.scope, params.redirectUri, params.state, params.codeChallenge, params.codeChallengeMethod, error,
                code, state);
        authorizeRedirectFetcher.fetchRedirectUri(callback);
    }

    /**
     * 激活登录session
     */
    public void requestAppCredential(String code, String state, OpenApiCallback callback) {
        // Uses the loginSessionId from parseRequest, so a session id is only present after a link
        // with action 2.
        LoginSessionActivator loginSessionActivator = new LoginSessionActivator(clientId, gameId, code, state, loginSessionId);
        loginSessionActivator.activate(callback);
    }

    /**
     * With serverScopes false, params.scope is read as a JSON array: ["a","b"] gives [a, b], and
     * text that isn't JSON gives an empty list. With true it is split on single spaces, so "a b"
     * gives [a, b]. An empty scope always gives an empty list.
     */
    public List<String> getScopes(boolean serverScopes) {
        List<String> scopes = new ArrayList<String>();
        if (!TextUtils.isEmpty(params.scope)) {
            JSONArray scopesArray = new JSONArray();

            if (!serverScopes) {
                try {
                    scopesArray = new JSONArray(params.scope);
                } catch (JSONException e) {
                }
                for (int i = 0; i < scopesArray.length(); ++i) {
                    scopes.add(scopesArray.optString(i));
                }
            } else if (!TextUtils.isEmpty(params.scope)) {
                String[] pathParams = params.scope.split(" ");

                if (pathParams.length > 0) {
                    // Arrays.asList returns a fixed-size list backed by the array, so callers
                    // can't add to or remove from this result.
                    scopes = Arrays.asList(pathParams);
                }
            }
        }
        return scopes;
    }
}
