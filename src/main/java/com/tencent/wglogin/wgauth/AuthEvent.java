/*
 * Carries the AuthState of one sign-in change, fixed at construction and only read back through
 * getState.
 */
package com.tencent.wglogin.wgauth;

import com.tencent.wglogin.datastruct.AuthState;

/**
 * A change of the signed-in account, as AuthMonitor reports it to its listener.
 */
public class AuthEvent {

    private final AuthState state;

    public AuthEvent(AuthState state) {
        this.state = state;
    }

    public AuthState getState() {
        return state;
    }
}
