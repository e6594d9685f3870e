/*
 * Builds a login controller for the signed-in account from the session service and the auth
 * manager's current auth type.
 */
package app.login.core.auth;

import com.tencent.wegamex.service.business.SessionServiceProtocol;
import com.tencent.wglogin.wgauth.GamePullDownController;
import com.tencent.wglogin.wgauth.WGAuthManager;

import lib.base.service.core.ServiceManager;

/**
 * The app's current WG login, read from the session.
 */
public class AuthState {

    /**
     * The signed-in account's login, or null while the session is a guest.
     */
    public static GamePullDownController getController() {
        SessionServiceProtocol session = ServiceManager.getService(SessionServiceProtocol.class);
        // The result is also null when no session service is registered.
        if (session == null || !session.isUserLoggedIn()) {
            return null;
        }
        // A new controller is built on every call, so callers that need a stable one keep their
        // own.
        return new GamePullDownController(WGAuthManager.getInstance().getAuthType(), session.userAccount());
    }
}
