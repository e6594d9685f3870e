/*
 * Shared base for SSO managers that publishes AuthEvent objects to listeners, creates one
 * Refresher per manager on demand and decides when a refresh is needed. refreshAuth with an id
 * refreshes only when forced or when the stored license has expired, and otherwise reports a
 * license at once. BaseAuthorizer hands results to an optional callback.
 */
package com.tencent.wglogin.sso;

import android.support.annotation.Nullable;

import com.tencent.wglogin.datastruct.AuthErrorCode;
import com.tencent.wglogin.datastruct.AuthState;
import com.tencent.wglogin.datastruct.LicenseCallback;
import com.tencent.wglogin.datastruct.SsoLicense;
import e.r.a0.log.AppLog;
import e.r.a0.observer.ContentListener;
import e.r.a0.observer.ContentSubject;
import e.r.a0.observer.DeferredListenerList;

/**
 * sso Auth manager的通用实现
 * 可通过observer的方式监听{@link AuthEvent}
 * 子类需要自己实现 需要继承 {@link BaseSsoAuthManager.Refresher}
 */
public abstract class BaseSsoAuthManager extends AuthManager {
    private static final AppLog.TaggedLogger logger = SsoLoggerFactory.createLogger("BaseSsoAuthManager");

    private ContentSubject<AuthEvent> observableContainer = new DeferredListenerList<>();

    private Refresher currentRefresher;

    /**
     * 每个子类需要自己实现
     */
    protected abstract Refresher createRefresher();

    /**
     * Wraps the state with this manager's type, taken from getType(), before publishing.
     */
    protected void broadcastEvent(AuthState state) {
        broadcastEvent(createEvent(state));
    }

    protected AuthEvent createEvent(AuthState state) {
        return new AuthEvent(getType(), state);
    }

    protected void broadcastEvent(AuthEvent event) {
        observableContainer.publish(event);
    }

    private void addObserver(ContentListener<AuthEvent> authEventCallback) {
        observableContainer.addListener(authEventCallback);
    }

    private void removeObserver(ContentListener<AuthEvent> authEventCallback) {
        observableContainer.removeListener(authEventCallback);
    }

    /**
     * Builds the refresher on first call and reuses it for the life of this manager; being final,
     * subclasses cannot change the caching.
     */
    protected final Refresher obtainRefresher() {
        if (currentRefresher == null) {
            currentRefresher = createRefresher();
        }
        return currentRefresher;
    }

    @Override
    public void refreshAuth(AuthCallback callback) {
        // With no current license the method returns without refreshing, and the callback is never
        // called.
        if (getLicense() == null) {
            logger.error("refreshAuth license is null");
            return;
        }
        obtainRefresher().startRefresh(callback);
    }

    @Override
    public void refreshAuth(String openId, @Nullable AuthCallback callback, boolean refreshSubWebViewLicense) {
        SsoLicense ssoLicense = getLicense(openId);
        if (ssoLicense == null) {
            logger.info("refreshAuth ssoLicense is empty, userId:" + openId);
            return;
        }
        // A forced refresh or an expired license hands the callback to the shared refresher.
        if (refreshSubWebViewLicense || ssoLicense.isExpired()) {
            logger.info("refreshAuth license");
            obtainRefresher().startRefresh(callback);
        } else {
            logger.info("refreshAuth license is still valid, use cache");
            if (callback != null) {
                // The cached path reports getLicense(), the manager's current license, not the
                // license looked up by openId above.
                callback.onSuccess(getLicense());
            }
        }
    }

    public abstract class Refresher extends LicenseCallback<SsoLicense> {
        protected Refresher() {
        }
    }

    public abstract class BaseAuthorizer implements Authorizer {
        private AuthCallback callback;

        protected BaseAuthorizer(AuthCallback callback) {
            this.callback = callback;
        }

        /**
         * With a null callback the result is dropped without notice.
         */
        protected void notifyLicense(SsoLicense license) {
            if (callback != null) {
                callback.onSuccess(license);
            }
        }

        protected void notifyError(AuthErrorCode error) {
            if (callback != null) {
                callback.onError(error);
            }

        }
    }

    /**
     * Returning null makes refreshAuth with an id log and return early unless a subclass overrides
     * this.
     */
    @Override
    public SsoLicense getLicense(String mainWebViewUserId) {
        // 由子类进行实现
        return null;
    }

}
