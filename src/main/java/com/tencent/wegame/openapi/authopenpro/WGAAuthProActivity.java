/*
 * Runs an authorization screen that starts either from an Intent carrying extras or from a link
 * URI, and the fromUri flag set at start steers nearly every later branch. initContent checks the
 * protocol version and request errors, sends the user to login when there is no session, and then
 * loadAuthInfo fetches details that showAuthInfo renders with a button wired to
 * submitAuthorization. In Intent mode, outcomes go back to the caller through sendErrorResult or
 * sendAuthResult on the AuthProService. In URI mode, failures appear as toasts or a dialog, and
 * success ends in sendRedirect or simply finishing. Login runs on a separate page started for
 * result with request code 34221, and onActivityResult resumes the flow from there.
 */
package com.tencent.wegame.openapi.authopenpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wegame.core.appbase.BaseActivity;
import com.tencent.wegame.core.appbase.SimpleActionBarView;
import com.tencent.wegame.core.appbase.AppBaseUtils;
import com.tencent.wegame.core.ui.DialogBuilder;
import com.tencent.wegame.core.ui.LoadingDialog;
import com.tencent.wegame.core.toast.NetErrorToast;
import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.framework.common.image.ImageLoader;
import com.tencent.wegame.openapi.OpenApiCallback;
import com.tencent.wegame.openapi.StringIds;
import com.tencent.wegame.openapi.authopenpro.handler.AuthProHandler;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import app.core.sdk.error.ProfileError;
import com.guide.tips.tracker.free.booster.PUBGLite.R;
import app.userprofile.FullProfile;
import app.userprofile.ProfileLoader;
import lib.base.service.core.ServiceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Project wegame
 *
 * 授权页面，逻辑：
 *
 * 1. 检查请求参数
 * 2. 拉取授权详情
 * 3. 展示授权详情
 * 4. 用户点击授权
 * 5. 提交用户授权请求
 * 6. 回到APP
 */
public class WGAAuthProActivity extends BaseActivity {
    /**
     * Handles all request parsing, network calls and result delivery. It is created in initContent
     * only after the version check passes, so it stays null when that check closes the screen.
     */
    private AuthProService authService;
    /**
     * True when the Intent carries URI data. In Intent mode, outcomes are reported to the caller
     * as codes: -1 for a bad request, -2 for a user cancel and -4 for a failure. In URI mode this
     * class never calls sendErrorResult and shows messages locally instead.
     */
    private boolean fromUri = false;

    @Override
    protected void initContent() {
        super.initContent();
        setContentView(R.layout.entry_layout);

        // Only version 1 is accepted. getVersionCode yields 0 for a URI whose version_code is
        // missing or not a number, and -1 for an Intent without the version extra, so both cases
        // close the screen with the upgrade toast.
        int methodVersion = getVersionCode();
        if (methodVersion != 1) {
            // 版本太低，请升级
            NetErrorToast.show(AppContext.getApplicationContext().getString(StringIds.app_name) + "版本太低，请升级到最新版本");
            finish();
            return;
        }

        authService = new AuthProHandler(getApplicationContext());
        Uri uri = getIntent().getData();
        if (uri != null) {
            fromUri = true;
        }
        initViews();

        String error = "";
        // Intent-mode request errors are also reported to the caller with code -1 before closing.
        // URI-mode errors only get a toast.
        if (!fromUri) {
            error = authService.parseIntentError(getIntent());
            if (!TextUtils.isEmpty(error)) {
                NetErrorToast.show(error);
                authService.sendErrorResult(-1, error, getApplicationContext());
                finish();
                return;
            }
        } else {
            error = authService.parseUriError(uri);
            if (!TextUtils.isEmpty(error)) {
                NetErrorToast.show(error);
                finish();
                return;
            }
        }

        // The "close_login" broadcast is sent before the login page is opened through the app's
        // own scheme. Returning here pauses the flow until onActivityResult sees request 34221 and
        // calls loadAuthInfo.
        if (!ServiceManager.getService(SessionServiceProtocol.class).isUserLoggedIn()) {
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("close_login"));
            Intent intent = new Intent();
            Uri data = Uri.parse(getResources().getString(StringIds.app_page_scheme) + "://app_login");
            intent.setData(data);
            startActivityForResult(intent, 34221);
            return;
        }

        loadAuthInfo();
    }

    /**
     * Also sets fromUri as a side effect, before initContent sets it again from the same URI.
     * Example: "version_code=1" gives 1, while "version_code=abc" makes parseInt throw, so code
     * stays 0.
     */
    private int getVersionCode() {
        int code = -1;
        Uri uri = getIntent().getData();
        if (uri != null) {
            fromUri = true;
            code = 0;
            try {
                code = Integer.parseInt(uri.getQueryParameter("version_code"));
            } catch (Exception e) {
                // ignore
            }
        } else {
            code = getIntent().getIntExtra("_wgaapi_command_type_version", -1);
        }
        return code;
    }


    /**
     * The loading dialog cannot be cancelled, so the user waits until a callback dismisses it.
     * Intent mode asks for app info and URI mode asks for auth info. In both modes, showAuthInfo
     * runs only when the JSON has a "result" key equal to 0.
     */
    private void loadAuthInfo() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle("" + getResources().getString(StringIds.loading_appinfo));
        dialog.show();

        if (!fromUri) {
            authService.fetchAppInfo(new OpenApiCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    dialog.dismiss();
                    if (result != null && result.has("result") && result.optInt("result") == 0) {
                        showAuthInfo(result);
                    } else {
                        // A null result maps to code 0, which matches no known code, so the
                        // message becomes the default text with "0" appended.
                        authService.sendErrorResult(-4, getErrorMessage(result == null ? 0 : result.optInt("result")), getApplicationContext());
                        finish();
                    }
                }

                @Override
                public void onFail(int result, String msg) {
                    dialog.dismiss();
                    authService.sendErrorResult(result, msg, getApplicationContext());
                    finish();
                }
            });
        } else {
            authService.fetchAuthInfo(new OpenApiCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    dialog.dismiss();
                    if (result != null && result.has("result") && result.optInt("result") == 0) {
                        showAuthInfo(result);
                    } else {
                        // In URI mode the error dialog closes the activity only once the user
                        // confirms it.
                        showErrorDialog(getErrorMessage(result == null ? 0 : result.optInt("result")));
                    }
                }

                @Override
                public void onFail(int result, String msg) {
                    dialog.dismiss();
                    // The "" prefix turns a null message into the text "null".
                    showErrorDialog("" + msg);
                }
            });
        }
    }

    private ImageView appIconView;
    private TextView appNameView;
    private TextView infoView;
    private TextView authButton;
    private TextView switchAccountView;

    /**
     * The action-bar back button acts like onBackPressed: in Intent mode it reports -2 (user
     * cancel) before closing. The views bound here are filled only later, by showAuthInfo.
     */
    private void initViews() {
        setTitle(getString(StringIds.openapi_title));
        setTitleTextSize(20);
        AppBaseUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.C3));
        AppBaseUtils.setStatusBarLightMode(this, true);
        setBackButtonClick(new SimpleActionBarView.BackClickListener() {
            @Override
            public void onBackClick() {
                if (!fromUri) {
                    authService.sendErrorResult(-2, getResources().getString(StringIds.openapi_user_cancle), getApplicationContext());
                }
                finish();
            }
        });

        appIconView = (ImageView) findViewById(R.id.app_icon);
        appNameView = (TextView) findViewById(R.id.app_name);
        infoView = (TextView) findViewById(R.id.info);
        authButton = (TextView) findViewById(R.id.btn);
        switchAccountView = (TextView) findViewById(R.id.switch_account);
    }

    /**
     * 授权
     */
    private void submitAuthorization() {
        // Concatenating with "" turns a null id or token into the text "null" rather than passing
        // null.
        final String userId = "" + ServiceManager.getService(SessionServiceProtocol.class).userId();
        final String webToken = "" + ServiceManager.getService(SessionServiceProtocol.class).webToken();

        // The direct authorize call is used only in URI mode when hasToken is true. Every other
        // case, including URI mode without a token, goes through verifyUser, which is why that
        // callback still branches on fromUri.
        if (fromUri && authService.hasToken()) {
            authService.authorize(userId, webToken, new OpenApiCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result == null) {
                        showErrorDialog(AppInfo.getString(StringIds.w_g_a_entry_activity));
                    } else {
                        // optInt reads a missing "result" as 0, so such a response counts as
                        // success. A nonzero code, for example 5, shows the failure text followed
                        // by 5.
                        if (result.optInt("result") != 0) {
                            showErrorDialog("授权失败 " + result.optInt("result"));
                        } else {
                            finish();
                        }
                    }
                }

                @Override
                public void onFail(int result, String msg) {
                    showErrorDialog("授权失败 " + msg);
                }
            });
        } else {
            authService.verifyUser(new OpenApiCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    // In Intent mode the whole verifyUser JSON is handed to sendAuthResult, and a
                    // null result is reported as -4 with the verification-failure text.
                    if (!fromUri) {
                        if (result == null) {
                            authService.sendErrorResult(-4, getResources().getString(StringIds.verification_fail), getApplicationContext());
                            finish();
                        } else {
                            authService.sendAuthResult(result, getApplicationContext());
                            finish();
                        }
                    } else {
                        if (result == null) {
                            showErrorDialog(AppInfo.getString(StringIds.w_g_r_n_fragment));
                        } else {
                            // optString gives "" when redirect_uri is absent, and that empty
                            // string is still passed to sendRedirect.
                            authService.sendRedirect(result.optString("redirect_uri"), getApplicationContext());
                            finish();
                        }
                    }
                }

                @Override
                public void onFail(int result, String msg) {
                    if (!fromUri) {
                        authService.sendErrorResult(result, msg, getApplicationContext());
                        finish();
                    } else {
                        showErrorDialog(AppInfo.getString(StringIds.w_g_r_n_fragment));
                    }
                }
            });
        }
    }

    /**
     * Known server codes each map to their own string. Any other code, for example 500, gives the
     * default text followed by "500".
     */
    private String getErrorMessage(int code) {
        String message = getResources().getString(StringIds.verification_default);
        switch (code) {
            case 2610010:
                message = getResources().getString(StringIds.verification_2610010);
                break;
            case 2610046:
                message = getResources().getString(StringIds.verification_2610046);
                break;
            case 2610047:
                message = getResources().getString(StringIds.verification_2610047);
                break;
            case 2610104:
                message = getResources().getString(StringIds.verification_2610104);
                break;
            case 2610100:
                message = getResources().getString(StringIds.verification_2610100);
                break;
            case 2610105:
                message = getResources().getString(StringIds.verification_2610105);
                break;
            case 2610121:
                message = getResources().getString(StringIds.verification_2610121);
                break;
            default:
                message += code;
                break;

        }
        return message;
    }

    /**
     * Only request 34221 is handled. Success needs both RESULT_OK and a logged-in session.
     * Otherwise Intent mode reports -4 with the not-logged-in text, URI mode shows it as a toast,
     * and the activity finishes. The switch-account link uses the same request code, so a failed
     * or cancelled switch also closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 34221:
                if (resultCode == RESULT_OK && ServiceManager.getService(SessionServiceProtocol.class).isUserLoggedIn()) {
                    // 登录成功，请求拉授权信息
                    loadAuthInfo();
                } else {
                    // 登录失败，分发错误结果
                    if (!fromUri) {
                        authService.sendErrorResult(-4, getResources().getString(StringIds.wegameapp_no_login), getApplicationContext());
                    } else {
                        NetErrorToast.show(getResources().getString(StringIds.wegameapp_no_login));
                    }
                    finish();
                    break;
                }
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the action-bar back handler so that both ways out report the cancel in Intent
        // mode.
        if (!fromUri) {
            authService.sendErrorResult(-2, getResources().getString(StringIds.openapi_user_cancle), getApplicationContext());
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finishAffinity also finishes the activities directly below this one in the task that
        // share its affinity.
        finishAffinity();
    }

    /**
     * 展示授权应用详情
     */
    private void showAuthInfo(JSONObject result) {
        // Callbacks can arrive after the activity is gone, so rendering is skipped once it is
        // destroyed.
        if (isDestroyed()) {
            return;
        }

        // The loaded profile's nickname and head image fill the name and icon views, and a null
        // profile gives empty strings. Errors are ignored, so a failed load leaves both views
        // unchanged.
        ProfileLoader loader = CoreContext.getUserProfileManager().newProfileLoader();
        loader.setErrorListener(new ProfileLoader.ErrorListener() {
            @Override
            public void onError(ProfileError error) {
            }
        });
        loader.setSuccessListener(new ProfileLoader.SuccessListener() {
            @Override
            public void onSuccess(FullProfile full) {
                String userName = full != null ? full.getNickName() : "";
                String iconUrl = full != null ? full.getHeadUrl() : "";

                appNameView.setText(userName);
                ImageLoader.with(getApplicationContext()).load(iconUrl)
                        .placeholder(getResources().getDrawable(R.drawable.default_head_icon))
                        .error(getResources().getDrawable(R.drawable.default_head_icon))
                        .circleCrop()
                        .into(appIconView);
            }
        });
        loader.load(true);

        // optString returns "" for a missing application_name, and showScopes then applies its
        // bold span to an empty range.
        String title = result.optString("application_name");
        JSONArray descriptions = result.optJSONArray("scope_descriptions");
        showScopes(title, descriptions);
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAuthorization();
            }
        });

        // Switching account reuses the login route and request code 34221, so a successful login
        // reloads the auth info through onActivityResult.
        switchAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("close_login"));
                Intent intent = new Intent();
                Uri data = Uri.parse(getResources().getString(StringIds.app_page_scheme) + "://app_login");
                intent.setData(data);
                startActivityForResult(intent, 34221);

            }
        });
    }

    /**
     * Skipped when alreadyDestroyed reports true. Confirming dismisses the dialog and finishes the
     * activity, so every error shown here ends the screen.
     */
    public void showErrorDialog(String content) {
        if (alreadyDestroyed()) {
            return;
        }

        DialogBuilder builder = DialogBuilder.create(this);
        builder.setMessage(content);
        builder.setPositiveButton(AppInfo.getString(StringIds.confirm_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }


    /**
     * 展示详情
     */

    private void showScopes(String title, JSONArray jsonArray) {
        // The bold span covers only the title; the two trailing spaces separate it from the
        // unstyled scope_info text.
        SpannableString scopeHead = new SpannableString(title + "  ");
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        scopeHead.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(scopeHead);
        ssb.append(getResources().getString(StringIds.scope_info));

        // Maps each scope name to its multi_languages object. Non-object entries and entries with
        // an empty scope are skipped, and a repeated scope keeps its last entry.
        Map<String, JSONObject> map = new HashMap<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject json = jsonArray.optJSONObject(i);
                if (json == null) {
                    continue;
                }

                String scope = json.optString("scope");
                JSONObject multiLangs = json.optJSONObject("multi_languages");
                if (TextUtils.isEmpty(scope)) {
                    continue;
                }

                map.put(scope, multiLangs);
            }
        }

        // Order and filtering follow getScopes. A requested scope with no description, or with
        // null multi_languages, is skipped. Example: scopes [a, b] with a description only for a
        // give " • textA\n", keeping the newline because a is not the last requested scope.
        List<String> scopes = authService.getScopes();
        for (String scope : scopes) {
            if (map.get(scope) == null) {
                continue;
            }
            String defaultLang = "zh_CN";
            // Only the zh_CN text is read; a missing translation leaves just the bullet.
            String desc = " \u2022 " + ((JSONObject) map.get(scope)).optString(defaultLang);
            if (scopes.indexOf(scope) < scopes.size() - 1) {
                desc += "\n";
            }
            SpannableString scopeDesc = new SpannableString(desc);
            scopeDesc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.C5)), 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(scopeDesc);
        }

        infoView.setText(ssb);

    }
}
