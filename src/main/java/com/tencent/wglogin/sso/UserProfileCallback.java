/*
 * Receives either the fetched profile or the reason it could not be fetched.
 */
package com.tencent.wglogin.sso;

import com.tencent.wglogin.datastruct.AuthErrorCode;

/**
 * Result of AuthManager.requestUserProfile.
 */
public interface UserProfileCallback {

    void onSuccess(UserProfile profile);

    void onError(AuthErrorCode errorCode);
}
