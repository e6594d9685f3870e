/*
 * Facebook login manager that runs the Facebook SDK login and keeps the resulting license in
 * memory. The constructor initializes the SDK and a single CallbackManager; each createAuthorizer
 * builds a FacebookAuthorizer, stores it as the current one and registers its result callback with
 * the shared LoginManager. startAuth has to run before onActivityResult, which passes the activity
 * result to the CallbackManager so the SDK reports success, cancel or error. Every one of those
 * outcomes notifies the caller and clears the current authorizer.
 */
package com.tencent.wglogin.sso.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.tencent.wglogin.datastruct.AuthErrorCode;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.SsoLicense;
import com.tencent.wglogin.sso.AuthCallback;
import com.tencent.wglogin.sso.Authorizer;
import com.tencent.wglogin.sso.BaseSsoAuthManager;
import com.tencent.wglogin.sso.UserProfile;
import com.tencent.wglogin.sso.UserProfileCallback;
import e.r.a0.log.AppLog;
import shared.wg.core.lib.util.BundleUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 接入Facebook登陆
 */

public class FacebookAuthManager extends BaseSsoAuthManager {
    private final static String TAG = "FacebookAuthManager";

    private boolean mIsAuthorized;
    private FacebookLicense mLicense;
    private CallbackManager callbackManager;
    /**
     * Application context, kept for reading manifest metadata in startAuth.
     */
    private final Context mContext;

    public FacebookAuthManager(Context context) {
        mContext = context.getApplicationContext();
        init(context);
    }

    private void init(Context context) {
        // A single CallbackManager shared by every authorizer this manager creates.
        callbackManager = CallbackManager.Factory.create();
        AppLog.debug(TAG, "start init facebook sdk");
        FacebookSdk.sdkInitialize(context);
        AppLog.debug(TAG, "facebook sdk init end");
    }

    /**
     * The only place that marks the manager authorized; clearAuth undoes both fields.
     */
    private void setupAuthData(FacebookLicense license) {
        mIsAuthorized = true;
        this.mLicense = license;
    }

    @Override
    public boolean isAppInstalled() {
        // Always reports true, whatever the state of the device.
        return true;
    }

    @Override
    public void clearAuth() {
        // Resets local state and also ends the SDK's own login session.
        mIsAuthorized = false;
        mLicense = null;
        LoginManager.getInstance().logOut();
    }

    @Override
    public SsoLicense getLicense() {
        return mLicense;
    }

    @Override
    public boolean isAuthorized() {
        return mIsAuthorized;
    }

    @Override
    public UserProfile getUserProfile() {
        return null;
    }

    @Override
    public void requestUserProfile(UserProfileCallback callback) {

    }

    @Override
    public AuthType getType() {
        return AuthType.FACEBOOK_MOBILE;
    }

    @Override
    public Authorizer createAuthorizer(AuthCallback authCallback) {
        currentAuthorizer = new FacebookAuthorizer(authCallback);
        return currentAuthorizer;
    }

    @Override
    public String getUserId() {
        // Returns an empty string, not null, when no one has signed in.
        return mLicense != null ? mLicense.getUserId() : "";
    }

    @Override
    protected Refresher createRefresher() {
        return new FacebookRefresher();
    }

    public class FacebookRefresher extends Refresher {
        @Override
        protected void refresh() {

        }
    }

    public class FacebookAuthorizer extends BaseAuthorizer {
        private boolean authStarted;

        protected FacebookAuthorizer(AuthCallback callback) {
            super(callback);
            // Registered in the constructor, so the result callback is already in place before
            // startAuth opens the login screen.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    AccessToken token = loginResult.getAccessToken();
                    // A null access token leaves the open id null; a license is still created,
                    // stored and reported.
                    String openId = null;
                    if (null != token) {
                        openId = token.getUserId();
                    }
                    FacebookLicense license = new FacebookLicense(openId);
                    license.setToken(token);
                    setupAuthData(license);
                    notifyLicense(license);
                    // Clearing the current authorizer makes any later startAuth or
                    // onActivityResult on this instance report REENTER.
                    currentAuthorizer = null;

                    AppLog.warn(TAG, " denied permission:" + loginResult.getRecentlyDeniedPermissions());
                }

                @Override
                public void onCancel() {
                    // Logs out on cancel so that no partial SDK session remains before the caller
                    // is told.
                    LoginManager.getInstance().logOut();
                    AppLog.error(TAG, "onCancel, try logout to fix ");
                    notifyError(AuthErrorCode.CANCELED);
                    currentAuthorizer = null;
                }

                @Override
                public void onError(FacebookException error) {
                    // 授权失败且仍有旧的登录态时，先登出
                    if (error instanceof FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                    }
                    AppLog.error(TAG, "error:" + error);

                    // The SDK's message is attached to SDK_ERROR before it is reported.
                    AuthErrorCode code = AuthErrorCode.SDK_ERROR;
                    code.setMessage(error.getMessage());
                    notifyError(code);
                    currentAuthorizer = null;
                }
            });
        }

        @Override
        public void startAuth(Activity activity) {
            // Only the most recently created authorizer may start; an older or already finished
            // one gets REENTER.
            if (FacebookAuthorizer.this == currentAuthorizer) {
                // Default permissions, used when the manifest provides none.
                List<String> permissionNeeds = Arrays.asList("public_profile", "email");
                try {
                    Bundle bundle = BundleUtil.getMetaData(mContext);
                    String perms = "";
                    if (bundle != null) {
                        perms = bundle.getString("facebook_permissions");
                    }
                    // An empty string splits into an empty array, so the defaults stay; a missing
                    // key gives null, the split throws and the catch below also keeps the
                    // defaults. For example "email,user_friends" yields two permissions.
                    String[] myPermissionNeeds = TextUtils.split(perms, ",");
                    if (myPermissionNeeds != null && myPermissionNeeds.length > 0) {
                        permissionNeeds = Arrays.asList(myPermissionNeeds);
                    }
                } catch (Exception e) {
                    AppLog.error(TAG, e.getMessage());
                }
                // Set before the login call so that onActivityResult accepts the result that
                // follows.
                authStarted = true;
                AppLog.info(TAG, "final request permission is :" + permissionNeeds);
                try {
                    LoginManager.getInstance().logInWithReadPermissions(activity, permissionNeeds);
                } catch (FacebookException e) {
                    AppLog.error(TAG, "startAuth error:" + e);
                    AuthErrorCode code = AuthErrorCode.SDK_ERROR;
                    code.setMessage(e.getMessage());
                    notifyError(code);
                    // A synchronous SDK failure finishes this authorizer the same way as an
                    // asynchronous error.
                    currentAuthorizer = null;
                }
            } else {
                AppLog.error(TAG, "startAuth error REENTER");
                notifyError(AuthErrorCode.REENTER);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results that arrive before startAuth are logged and ignored, and the callback is not
            // notified.
            if (!authStarted) {
                AppLog.error(TAG, "call startAuth first");
                return;
            }
            //先校验是否为当前Authorizer
            if (FacebookAuthorizer.this == currentAuthorizer) {
                //转发
                callbackManager.onActivityResult(requestCode, resultCode, data);
            } else {
                // A stale authorizer never passes results on to the SDK.
                notifyError(AuthErrorCode.REENTER);
            }
        }
    }

}
