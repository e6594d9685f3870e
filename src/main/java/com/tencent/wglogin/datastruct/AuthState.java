/*
 * Carried by AuthEvent together with the AuthType of the sign-in.
 */
package com.tencent.wglogin.datastruct;

/**
 * What happened to the signed-in account: one was signed in, or it was signed out.
 */
public enum AuthState {
    AUTH_CREATED,
    AUTH_CLEARED
}
