package com.tencent.wegame.core;

import com.tencent.wegamex.service.business.SessionServiceProtocol;
import com.tencent.wglogin.datastruct.AuthState;
import com.tencent.wglogin.wgauth.AuthEvent;

import e.r.a0.log.AppLog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import lib.base.service.core.ServiceManager;

/**
 * Watches the session and tells its listener, on the main thread, when an account is signed in
 * (AUTH_CREATED) or signed out (AUTH_CLEARED). Switching from one account to another reports the
 * sign-out, then the sign-in. Created by CoreContext.createAuthMonitor; release() stops it.
 */
public class AuthMonitor {

    private static final AppLog.TaggedLogger LOGGER = new AppLog.TaggedLogger("Login", "AuthMonitor");

    public interface AuthListener {
        void onAuthEvent(AuthEvent event);
    }

    private AuthListener authListener;

    private Disposable disposable;

    /** The user id last seen; empty for a guest. */
    private String userId = "";

    AuthMonitor() {
        SessionServiceProtocol session = ServiceManager.getService(SessionServiceProtocol.class);
        if (session == null) {
            LOGGER.warn("no session service; sign-in changes are not reported");
            return;
        }
        userId = session.userId();
        disposable = session.buildGuestOrTicketSuccessObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSession);
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    private void onSession(String newUserId) {
        String oldUserId = userId;
        userId = newUserId == null ? "" : newUserId;
        if (oldUserId.equals(userId)) {
            return;
        }
        if (!oldUserId.isEmpty()) {
            dispatch(AuthState.AUTH_CLEARED);
        }
        if (!userId.isEmpty()) {
            dispatch(AuthState.AUTH_CREATED);
        }
    }

    private void dispatch(AuthState state) {
        AuthListener listener = authListener;
        if (listener != null) {
            listener.onAuthEvent(new AuthEvent(state));
        }
    }

    /**
     * Stops watching the session; the listener hears nothing more.
     */
    public void release() {
        authListener = null;
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
