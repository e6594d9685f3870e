/*
 * Each constant carries a readable message that toString shows; for example, EXPIRED prints as
 * EXPIRED(license expired).
 */
package com.tencent.wglogin.datastruct;

/**
 * Why a third-party sign-in or license refresh failed.
 */
public enum AuthErrorCode {
    /** The user cancelled the sign-in. */
    CANCELED("canceled"),
    /** An authorizer other than the current one was used. */
    REENTER("authorizer is not the current one"),
    /** The license has expired. */
    EXPIRED("license expired"),
    /** The sign-in service rejected the token. */
    SSO_TOKEN_INVALID("token invalid"),
    /** The sign-in SDK reported an error; its message is set with setMessage. */
    SDK_ERROR("sdk error");

    /**
     * Not final: each constant is one shared instance, so a message set through setMessage stays
     * on that constant for every later use until it is set again.
     */
    private String message;

    AuthErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return name() + "(" + message + ")";
    }
}
