// Stand-in for the WT (QQ account) sign-in SDK behind AuthManager.create(WT): QQ's login service can't
// be reached here. Signing in asks for the account and password in a form of its own and gets the
// licence (an SSO ticket) from the backend stand-in's sso/wt/login, which accepts only the accounts
// of its data file; a refresh trades the ticket for a new one at sso/wt/refresh. Like the SDK, it keeps
// the last signed-in account's licence on the device.
package com.tencent.wglogin.sso.wt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wglogin.datastruct.AuthErrorCode;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.SsoLicense;
import com.tencent.wglogin.sso.AbstractSsoLicense;
import com.tencent.wglogin.sso.AuthCallback;
import com.tencent.wglogin.sso.Authorizer;
import com.tencent.wglogin.sso.BaseSsoAuthManager;
import com.tencent.wglogin.sso.UserProfile;
import com.tencent.wglogin.sso.UserProfileCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WtAuthManager extends BaseSsoAuthManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public WtAuthManager(Context context) {
    }

    /** The licence store; read each time, so that it is the running app's. */
    private static SharedPreferences store() {
        return AppContext.getApplicationContext().getSharedPreferences("wt_sso_license", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isAuthorized() {
        return getLicense() != null;
    }

    @Override
    public SsoLicense getLicense() {
        SharedPreferences store = store();
        String userId = store.getString("user_id", null);
        return userId == null ? null
                : new WtLicense(userId, store.getString("ticket", ""), store.getLong("expires", 0));
    }

    @Override
    public SsoLicense getLicense(String account) {
        SsoLicense license = getLicense();
        return license != null && license.getUserId().equals(account) ? license : null;
    }

    @Override
    public String getUserId() {
        SsoLicense license = getLicense();
        return license != null ? license.getUserId() : "";
    }

    @Override
    public UserProfile getUserProfile() {
        return null;
    }

    /** The QQ profile service can't be reached here. */
    @Override
    public void requestUserProfile(UserProfileCallback callback) {
        callback.onError(AuthErrorCode.SDK_ERROR);
    }

    /** The sign-in form is this SDK's own: no QQ app is needed. */
    @Override
    public boolean isAppInstalled() {
        return true;
    }

    @Override
    public AuthType getType() {
        return AuthType.WT;
    }

    @Override
    public void clearAuth() {
        store().edit().clear().apply();
    }

    @Override
    public Authorizer createAuthorizer(AuthCallback authCallback) {
        currentAuthorizer = new WtAuthorizer(authCallback);
        return currentAuthorizer;
    }

    @Override
    protected Refresher createRefresher() {
        return new Refresher() {
            @Override
            protected void refresh() {
                final AuthCallback refreshCallback = callback;
                SsoLicense license = getLicense();
                JsonObject body = new JsonObject();
                body.addProperty("user_id", license.getUserId());
                body.addProperty("ticket", license.getAccessTicket());
                post("sso/wt/refresh", body, new Answer() {
                    @Override
                    public void onAnswer(JsonObject answer) {
                        // refused: the ticket is gone; a network failure keeps it for the next try
                        int result = answer.get("result").getAsInt();
                        if (result > 0) {
                            clearAuth();
                        }
                        deliver(answer, refreshCallback,
                                result > 0 ? AuthErrorCode.SSO_TOKEN_INVALID : AuthErrorCode.SDK_ERROR);
                    }
                });
            }
        };
    }

    /** Saves a licence answer and tells the callback, or tells it the error. */
    private void deliver(JsonObject answer, AuthCallback callback, AuthErrorCode error) {
        if (answer.get("result").getAsInt() == 0) {
            store().edit().putString("user_id", answer.get("user_id").getAsString())
                    .putString("ticket", answer.get("ticket").getAsString())
                    .putLong("expires", answer.get("expires").getAsLong()).apply();
            if (callback != null) {
                callback.onSuccess(getLicense());
            }
        } else if (callback != null) {
            error.setMessage(answer.get("errmsg").getAsString());
            callback.onError(error);
        }
    }

    private interface Answer {
        void onAnswer(JsonObject answer);
    }

    /** Posts to the backend stand-in; the answer (or a network failure as result -1) on the main thread. */
    private static void post(String path, JsonObject body, final Answer answer) {
        Request request = new Request.Builder().url(ProtocolType.getBaseUrl() + "/" + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JsonObject failure = new JsonObject();
                failure.addProperty("result", -1);
                failure.addProperty("errmsg", "network error: " + e.getMessage());
                MAIN.post(() -> answer.onAnswer(failure));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                JsonObject parsed;
                if (response.isSuccessful()) {
                    parsed = new JsonParser().parse(text).getAsJsonObject();
                } else {
                    parsed = new JsonObject();
                    parsed.addProperty("result", -1);
                    parsed.addProperty("errmsg", "server error " + response.code());
                }
                MAIN.post(() -> answer.onAnswer(parsed));
            }
        });
    }

    /** Asks for the account and password, then signs in at the backend stand-in. */
    public class WtAuthorizer extends BaseAuthorizer {
        private final AuthCallback callback;

        WtAuthorizer(AuthCallback callback) {
            super(callback);
            this.callback = callback;
        }

        @Override
        public void startAuth(Activity activity) {
            if (currentAuthorizer != this) {
                notifyError(AuthErrorCode.REENTER);
                return;
            }
            final EditText account = new EditText(activity);
            account.setHint("QQ account");
            final EditText password = new EditText(activity);
            password.setHint("Password");
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            LinearLayout form = new LinearLayout(activity);
            form.setOrientation(LinearLayout.VERTICAL);
            form.addView(account);
            form.addView(password);
            new AlertDialog.Builder(activity)
                    .setTitle("Sign in with QQ")
                    .setView(form)
                    .setPositiveButton("Sign in", (dialog, which) -> {
                        JsonObject body = new JsonObject();
                        body.addProperty("user_id", account.getText().toString().trim());
                        body.addProperty("password", password.getText().toString());
                        post("sso/wt/login", body, answer -> deliver(answer, callback, AuthErrorCode.SDK_ERROR));
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> notifyError(AuthErrorCode.CANCELED))
                    .setOnCancelListener(dialog -> notifyError(AuthErrorCode.CANCELED))
                    .show();
        }

        /** The form is a dialog: no Activity result comes back. */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    /** A QQ account's SSO ticket. */
    static class WtLicense extends AbstractSsoLicense {
        private final String ticket;
        private final long expires;

        WtLicense(String userId, String ticket, long expires) {
            super(userId);
            this.ticket = ticket;
            this.expires = expires;
        }

        @Override
        public AuthType getAuthType() {
            return AuthType.WT;
        }

        @Override
        public String getAccessTicket() {
            return ticket;
        }

        @Override
        public String getAppId() {
            return "";
        }

        @Override
        public long getExpiresData() {
            return expires;
        }

        @Override
        public boolean isExpired() {
            return System.currentTimeMillis() >= expires;
        }

        @Override
        public Map<String, String> getExtractTickets() {
            return null;
        }
    }
}
