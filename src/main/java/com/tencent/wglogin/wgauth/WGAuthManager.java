package com.tencent.wglogin.wgauth;

import com.tencent.wegamex.service.business.SessionServiceProtocol;
import com.tencent.wglogin.datastruct.AuthType;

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
}
