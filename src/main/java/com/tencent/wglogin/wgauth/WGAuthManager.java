package com.tencent.wglogin.wgauth;

import com.tencent.wegamex.service.business.SessionServiceProtocol;
import com.tencent.wglogin.datastruct.AuthType;

import java.util.Map;

import e.r.a0.log.AppLog;

import lib.base.service.core.ServiceManager;

/**
 * The app's sign-in state, read from the session service: whether an account is signed in and
 * its user id.
 */
public class WGAuthManager {

    private static final WGAuthManager INSTANCE = new WGAuthManager();

    private WGAuthManager() {
    }

    public static WGAuthManager getInstance() {
        return INSTANCE;
    }

    public boolean isAuthorized() {
        SessionServiceProtocol session = ServiceManager.getService(SessionServiceProtocol.class);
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
        return session == null ? null : AuthType.valueOf(session.userAccountType());
    }

    /**
     * A third-party sign-in renewed the ticket of the signed-in account. The session holds only
     * the account and ticket the run gave and has no ticket server behind it, so the renewal is
     * logged and the session is kept.
     */
    public void setThirdTokenInWGLicense(String thirdToken, Map<String, String> extractTickets) {
        AppLog.warn("WGAuthManager", "third-party ticket for user '" + getUserId()
                + "' not taken: the session keeps the ticket the run gave");
    }

    /**
     * A request for the signed-in account's ticket: start() answers onAuthResult with the account's
     * user id and ticket, or with a failure while no account is signed in (no sign-in is made).
     */
    public abstract class AuthRequest {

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
