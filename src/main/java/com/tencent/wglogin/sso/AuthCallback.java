/*
 * Separates the public entry points from the abstract hooks: callers invoke onSuccess or onError,
 * which pass straight to onAuthSuccess or onAuthError, and a subclass may override an entry point
 * to act before its hook.
 */
package com.tencent.wglogin.sso;

import com.tencent.wglogin.datastruct.AuthErrorCode;
import com.tencent.wglogin.datastruct.SsoLicense;

/**
 * Result of a third-party sign-in or license refresh.
 */
public abstract class AuthCallback {

    public void onSuccess(SsoLicense license) {
        onAuthSuccess(license);
    }

    public void onError(AuthErrorCode errorCode) {
        onAuthError(errorCode);
    }

    public abstract void onAuthSuccess(SsoLicense license);

    public abstract void onAuthError(AuthErrorCode errorCode);
}
