/*
 * Acts as the single process-wide entry point for sign-in. The state queries look up the session
 * service anew on every call and fall back to empty or null when none is registered, so the
 * manager keeps no sign-in state of its own. login posts the licence to auth/login through a
 * Retrofit interface. AuthRequest answers from the session state alone and never calls the
 * network.
 */
package com.tencent.wglogin.wgauth;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.login.LoginService;
import com.tencent.wegame.service.business.LoginServiceProtocol;
import com.tencent.wegamex.service.business.SessionServiceProtocol;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.SsoLicense;

import java.util.Map;

import app.request.NetworkRequestHelper;
import app.request.ResponseCallback;
import app.request.policy.CachePolicy;
import e.r.a0.log.AppLog;

import lib.base.service.core.ServiceManager;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's sign-in: its state, read from the session service (whether an account is signed in,
 * its user id), and the sign-in at the app's backend with a sign-in service's licence.
 */
public class WGAuthManager {

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final WGAuthManager INSTANCE = new WGAuthManager();

    private WGAuthManager() {
    }

    public static WGAuthManager getInstance() {
        return INSTANCE;
    }

    public boolean isAuthorized() {
        SessionServiceProtocol session = ServiceManager.getService(SessionServiceProtocol.class);
        // A session service that is not registered counts as signed out.
        return session != null && session.isUserLoggedIn();
    }

    /**
     * Empty while no account is signed in.
     */
    public String getUserId() {
        SessionServiceProtocol session = ServiceManager.getService(SessionServiceProtocol.class);
        return session == null ? "" : session.userId();
    }

    /**
     * The signed-in account's ticket for the app's web pages; empty while no account is signed in.
     */
    public String requestWT() {
        SessionServiceProtocol session = ServiceManager.getService(SessionServiceProtocol.class);
        return session == null ? "" : session.webToken();
    }

    /**
     * The kind of account signed in, or null when there is none (or its kind is unknown).
     */
    public AuthType getAuthType() {
        SessionServiceProtocol session = ServiceManager.getService(SessionServiceProtocol.class);
        // The session's int account type goes through AuthType.valueOf; a missing session returns
        // null before that conversion.
        return session == null ? null : AuthType.valueOf(session.userAccountType());
    }

    /**
     * A third-party sign-in renewed (or, with an empty token, dropped) the ticket of the signed-in
     * account: the login service keeps it with the session, or signs out when it is gone.
     */
    public void setThirdTokenInWGLicense(String thirdToken, Map<String, String> extractTickets) {
        LoginServiceProtocol login = ServiceManager.getService(LoginServiceProtocol.class);
        // Only the concrete LoginService has onThirdToken; any other implementation, or none, just
        // logs a warning and the token goes nowhere.
        if (login instanceof LoginService) {
            ((LoginService) login).onThirdToken(thirdToken);
        } else {
            AppLog.warn("WGAuthManager", "no login service to take the third-party ticket");
        }
    }

    /**
     * Told the outcome of login: the app's user id and session ticket, or why there is none.
     */
    public interface LoginCallback {
        void onResult(AuthResult result);
    }

    /**
     * Signs in at the app's backend (auth/login) with a sign-in service's licence: the backend checks
     * it and answers the app's user id and session ticket. Answered on the main thread.
     */
    public void login(SsoLicense license, final LoginCallback callback) {
        LoginParam param = new LoginParam();
        // license.getAuthType() must be non-null here; the enum's int value is what is sent.
        param.auth_type = license.getAuthType().getValue();
        param.user_id = license.getUserId();
        param.ticket = license.getAccessTicket();
        // The call uses the PROFILE protocol's Retrofit instance, so auth/login resolves against
        // that target's base URL.
        Call<LoginAnswer> call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(LoginProtocol.class).login(param);
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, new ResponseCallback<LoginAnswer>() {
            @Override
            public void onSuccess(Call<LoginAnswer> call, LoginAnswer answer) {
                // Success needs both result 0 and a non-empty tgp_id. For example, result 0 with
                // an empty tgp_id becomes a failure that carries errmsg, which may itself be empty
                // or null.
                callback.onResult(answer.result == 0 && !TextUtils.isEmpty(answer.tgp_id)
                        ? AuthResult.success(answer.tgp_id, answer.tgp_ticket)
                        : AuthResult.failure(answer.errmsg));
            }

            @Override
            public void onFailure(Call<LoginAnswer> call, int code, String msg, Throwable t) {
                // Only the message is passed on; the code and the throwable are dropped.
                callback.onResult(AuthResult.failure(msg));
            }
        });
    }

    interface LoginProtocol {
        @POST("auth/login")
        Call<LoginAnswer> login(@Body LoginParam param);
    }

    @Keep
    static class LoginParam {
        int auth_type;
        String user_id;
        String ticket;
    }

    @Keep
    static class LoginAnswer {
        int result;
        String errmsg;
        String tgp_id;
        String tgp_ticket;
    }

    /**
     * A request for the signed-in account's ticket: start() answers onAuthResult with the account's
     * user id and ticket, or with a failure while no account is signed in (no sign-in is made).
     */
    public abstract class AuthRequest {

        /**
         * Runs on the caller's thread, and onAuthResult is called before start returns.
         * AuthRequest is an inner class, so subclasses are created through the manager instance.
         */
        public void start() {
            if (isAuthorized()) {
                onAuthResult(AuthResult.success(getUserId(), requestWT()));
            } else {
                onAuthResult(AuthResult.failure("no account is signed in"));
            }
        }

        protected abstract void onAuthResult(AuthResult result);
    }
}
