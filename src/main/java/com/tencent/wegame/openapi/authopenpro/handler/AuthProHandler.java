/*
 * Validates an authorization request that arrives either as an SDK intent (parseIntentError) or as
 * a URI (parseUriError). It stores the request's fields on the instance and later sends the
 * outcome back to the calling app as an ACTION_VIEW intent. Both parse methods return null on
 * success or a user-facing message otherwise. One of them must run first, because fetchAuthInfo,
 * verifyUser, authorize, getScopes and the send methods all read the appId, appKey, request,
 * packageName and action it leaves behind. Replies go through AuthResponse, whose command type
 * follows commandType.
 */
package com.tencent.wegame.openapi.authopenpro.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.CommentDisplay;
import com.tencent.wegame.core.toast.NetErrorToast;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.openapi.AppPackageUtils;
import com.tencent.wegame.openapi.OpenApiCallback;
import com.tencent.wegame.openapi.StringIds;
import com.tencent.wegame.openapi.authopenpro.AuthProService;
import com.tencent.wegame.openapi.authopenpro.request.AppCredentialRequest;
import com.tencent.wegame.openapi.authopenpro.request.AuthCodeRequest;
import com.tencent.wegame.openapi.auth.http.LoginSessionActivator;
import com.tencent.wegame.openapi.auth.http.SessionAuthRequest;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import lib.base.service.core.ServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AuthProHandler implements AuthProService {
    private Context context;
    private int sdkVersion;
    private String packageName;
    /**
     * content, sdkVersion and packageName are the inputs to buildSignToken: the incoming checksum
     * must equal that token, and buildCallbackUri recomputes it for the reply.
     */
    private String content;
    private byte[] checksum;

    private Bundle extras;
    private int commandType;
    private int commandTypeVersion;

    /**
     * Becomes 1 or 2 after a successful parseUriError; 2 is what hasToken reports and also
     * requires loginSessionId.
     */
    private int action = 1;
    private String appId;
    private String appKey;
    private String loginSessionId = "";

    private AuthRequest request = new AuthRequest(false);

    public AuthProHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String parseIntentError(Intent intent) {
        if (intent == null) {
            return AppInfo.getString(StringIds.auth_v_1_handler);
        }
        // These fields are stored before any validation, so a rejected intent still leaves them
        // set.
        sdkVersion = intent.getIntExtra("_wga_msg_sdkversion", -1);
        packageName = intent.getStringExtra("_wga_msg_app_pkgname");
        content = intent.getStringExtra("_wga_msg_content");
        checksum = intent.getByteArrayExtra("_wga_msg_checksum");

        extras = intent.getExtras();
        if (extras == null) {
            return AppInfo.getString(StringIds.auth_v_1_handler);
        }
        if (sdkVersion <= 0 || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(content) || checksum == null || checksum.length <= 0) {
            return AppInfo.getString(StringIds.auth_v_1_handler);
        }

        commandType = extras.getInt("_wgaapi_command_type");
        commandTypeVersion = intent.getIntExtra("_wgaapi_command_type_version", -1);
        // 1002 selects pro mode, which fixes AuthRequest's mode here and the command type
        // AuthResponse writes back in every send method.
        if (commandType != 1001 && commandType != 1002) {
            return "当前" + AppContext.getApplicationContext().getString(StringIds.app_name) + "不支持该请求类型 " + commandType;
        }
        // The request is built before the version and signature checks, so its state is available
        // even when those checks fail.
        request = new AuthRequest(commandType == 1002);
        request.readFromBundle(extras);
        // command versions above 1 come from a newer SDK than this app supports
        if (commandTypeVersion > 1 && (commandType == 1001 || commandType == 1002)) {
            return AppContext.getApplicationContext().getString(StringIds.app_name) + "版本太低，请升级到最新版本";
        }

        if (!AppPackageUtils.isPackageInstalled(AppContext.getApplicationContext(), packageName)) {
            return AppInfo.getString(StringIds.auth_v_1_handler);
        }
        // the checksum must match the token built from content, SDK version and package name
        if (!AppPackageUtils.bytesEqual(
                AppPackageUtils.buildSignToken(content, sdkVersion, packageName),
                checksum)) {
            return AppInfo.getString(StringIds.auth_v_1_handler_1);
        }
        // appid, app_key and the game id come from content itself, the string the checksum
        // covered; a parse exception is swallowed and the empty checks below decide.
        try {
            Uri uri = Uri.parse(content);
            appId = uri.getQueryParameter("appid");
            appKey = uri.getQueryParameter("app_key");
            CommentDisplay.setGameId(uri.getQueryParameter("rail_game_id"));
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(appId)) {
            return AppInfo.getString(StringIds.auth_pro_v_1_handler);
        }
        if (TextUtils.isEmpty(appKey)) {
            return AppInfo.getString(StringIds.auth_pro_v_1_handler_1);
        }
        return null;
    }

    @Override
    public void fetchAuthInfo(OpenApiCallback callback) {
        // Differing URIs select the session-based lookup. After parseUriError, callbackUri is
        // null, so a URI carrying redirect_uri goes to fetchAppInfo. One without it has both
        // values null, which TextUtils.equals treats as equal, so it falls through to the
        // credential request.
        if (request != null) {
            if (!TextUtils.equals(request.redirectUri, request.callbackUri)) {
                fetchAppInfo(callback);
                return;
            }
        }
        new AppCredentialRequest(appId, appKey, request.scope).execute(callback);
    }

    @Override
    public void verifyUser(OpenApiCallback callback) {
        // Passes the challenge fields read by the parse step with the caller's package name and
        // the MD5 of its signature from getSignatureMd5.
        new AuthCodeRequest(
                appId,
                appKey,
                request.scope,
                request.redirectUri,
                request.state,
                request.codeChallenge,
                request.codeChallengeMethod,
                packageName,
                AppPackageUtils.getSignatureMd5(context, packageName)).execute(callback);
    }

    @Override
    public boolean hasToken() {
        return action == 2;
    }

    @Override
    public String parseUriError(Uri uri) {
        if (uri == null) {
            return "Illegal parameter";
        }
        // A missing or non-numeric value leaves versioncode at 0 and action at its current value,
        // initially 1.
        int versioncode = 0;
        try {
            versioncode = Integer.parseInt(uri.getQueryParameter("version_code"));
        } catch (Exception ignored) {}
        try {
            action = Integer.parseInt(uri.getQueryParameter("action"));
        } catch (Exception ignored) {}
        loginSessionId = uri.getQueryParameter("login_session_id");
        if (action != 1 && action != 2) {
            return AppContext.getApplicationContext().getString(StringIds.app_name) + "当前版本不支持该功能";
        }
        if (versioncode > 1 && (action == 1 || action == 2)) {
            return AppContext.getApplicationContext().getString(StringIds.app_name) + "版本太低，请升级到最新版本";
        }
        // authorize sends this session id, so action 2 cannot go on without it.
        if (action == 2 && TextUtils.isEmpty(loginSessionId)) {
            return AppInfo.getString(StringIds.parameter_error);
        }
        // readFromUri never sets callbackUri, so buildCallbackUri returns null after a URI
        // request; sendRedirect instead works on the redirect URI it is given.
        request = new AuthRequest(true);
        request.readFromUri(uri);
        appId = uri.getQueryParameter("appid");
        appKey = uri.getQueryParameter("app_key");
        CommentDisplay.setGameId(uri.getQueryParameter("game_id"));
        if (TextUtils.isEmpty(appId)) {
            return AppInfo.getString(StringIds.auth_pro_v_1_handler);
        }
        if (TextUtils.isEmpty(appKey)) {
            return AppInfo.getString(StringIds.auth_pro_v_1_handler_1);
        }
        return null;
    }

    /**
     * Returns null for null input, which AuthResponse passes through. Otherwise it appends
     * content, SDK version, package name and the recomputed sign token under a fixed token key.
     */
    private Uri buildCallbackUri(String callbackUri) {
        if (callbackUri == null) {
            return null;
        }
        byte[] token = AppPackageUtils.buildSignToken(content, sdkVersion, packageName);

        Uri uri = Uri.parse(callbackUri);
        uri = uri.buildUpon()
                .appendQueryParameter("_wga_token_key", "com.tencent.tgp.openapi.token")
                .appendQueryParameter("_wga_msg_content", content)
                .appendQueryParameter("_wga_msg_sdkversion", "" + sdkVersion)
                .appendQueryParameter("_wga_msg_app_pkgname", packageName)
                .appendQueryParameter("_wga_msg_checksum", new String(token))
                .build();

        return uri;
    }

    @Override
    public void sendAuthResult(JSONObject results, Context context) {
        String code = results.optString("code");
        int errCode = 0;
        String errStr = "";
        // An empty code marks failure: errCode becomes -4, and errStr joins error and
        // error_description, each of which optString turns into an empty string when absent.
        if (TextUtils.isEmpty(code)) {
            errCode = -4;
            errStr = results.optString("error") + " " + results.optString("error_description");
        }
        String state = results.optString("state");
        // The state echoed by the server wins; otherwise the original request's state is returned.
        if (TextUtils.isEmpty(state)) {
            state = request.state;
        }

        AuthResponse response = new AuthResponse(commandType == 1002);
        response.token = code;
        response.errCode = errCode;
        response.errStr = errStr;
        response.state = state;
        Uri callbackUri = response.appendResultParams(buildCallbackUri(request.callbackUri));
        Intent intent = new Intent(Intent.ACTION_VIEW, callbackUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the package that sent the intent may receive it; if it cannot handle the URI,
        // startActivity throws and a toast is shown instead.
        intent.setPackage(packageName);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            NetErrorToast.show(context.getResources().getString(StringIds.auth_return_fail) + "");
        }
    }

    @Override
    public void sendRedirect(String redirect, Context context) {
        Uri uri = Uri.parse(redirect);
        int errCode = 0;
        String errStr = "";
        if (!TextUtils.isEmpty(uri.getQueryParameter("error"))) {
            errCode = -4;
            errStr = uri.getQueryParameter("error") + " " + uri.getQueryParameter("error_description");
        }
        String code = uri.getQueryParameter("code");
        String state = uri.getQueryParameter("state");
        if (TextUtils.isEmpty(state)) {
            state = request.state;
        }

        AuthResponse response = new AuthResponse(commandType == 1002);
        response.token = code;
        response.errCode = errCode;
        response.errStr = errStr;
        response.state = state;
        // The response fields are appended to the redirect URI itself, so the reply carries the
        // server's parameters plus the response fields.
        Uri callbackUri = response.appendResultParams(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, callbackUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only parseIntentError sets packageName, so after a URI request the intent is not
        // restricted to a package.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            NetErrorToast.show(context.getResources().getString(StringIds.auth_return_fail) + "");
        }
    }

    @Override
    public void sendErrorResult(int errCode, String errStr, Context context) {
        // Carries no token; the state always comes from the request, since there is no server
        // reply to echo.
        AuthResponse response = new AuthResponse(commandType == 1002);
        response.errCode = errCode;
        response.errStr = errStr;
        response.state = request.state;
        Uri callbackUri = response.appendResultParams(buildCallbackUri(request.callbackUri));
        Intent intent = new Intent(Intent.ACTION_VIEW, callbackUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(packageName);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            NetErrorToast.show(context.getResources().getString(StringIds.auth_return_fail) + "");
        }
    }

    @Override
    public void fetchAppInfo(OpenApiCallback callback) {
        // Both values come from the current login session and are turned into strings before the
        // request is sent with the app key and id.
        String userId = "" + ServiceManager.getService(SessionServiceProtocol.class).userId();
        String webToken = "" + ServiceManager.getService(SessionServiceProtocol.class).webToken();
        new SessionAuthRequest(userId, webToken, appKey, appId).execute(callback);
    }

    @Override
    public void authorize(String tgpId, String tgpTicket, OpenApiCallback callback) {
        // Uses the loginSessionId stored by parseUriError, which checks it as non-empty only for
        // action 2.
        new LoginSessionActivator(appId, appKey, tgpId, tgpTicket, loginSessionId).activate(callback);
    }

    @Override
    public List<String> getScopes() {
        List<String> scopes = new ArrayList<>();
        if (!TextUtils.isEmpty(request.scope)) {
            // Splits on single spaces. "a b" gives [a, b]; "a  b" gives [a, , b]; " " gives no
            // items, so the list stays empty. A null or empty scope also yields the empty
            // ArrayList, and any other result is a fixed-size list.
            String[] items = request.scope.split(" ");
            if (items.length > 0) {
                scopes = Arrays.asList(items);
            }
        }
        return scopes;
    }
}
