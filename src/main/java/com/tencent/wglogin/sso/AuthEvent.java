/*
 * An immutable pair of sign-in kind and new state, for example an OPEN_QQ sign-in being cleared;
 * both are fixed at construction, and nothing here rejects null.
 */
package com.tencent.wglogin.sso;

import com.tencent.wglogin.datastruct.AuthState;
import com.tencent.wglogin.datastruct.AuthType;

/**
 * A change of a third-party sign-in's state, published by its BaseSsoAuthManager.
 */
public class AuthEvent {

    private final AuthType authType;
    private final AuthState state;

    public AuthEvent(AuthType authType, AuthState state) {
        this.authType = authType;
        this.state = state;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public AuthState getState() {
        return state;
    }
}
