/*
 * Holds the outcome of a ticket request or a backend sign-in: either a success with user id and
 * ticket, or a failure with a message. Instances come only from the two package-private factories,
 * which set the fields a case does not use to empty strings rather than null.
 */
package com.tencent.wglogin.wgauth;

/**
 * The answer to a WGAuthManager.AuthRequest: the signed-in account's user id and ticket, or why
 * there is none.
 */
public class AuthResult {

    private final boolean success;
    private final String userId;
    private final String ticket;
    private final String errorMessage;

    private AuthResult(boolean success, String userId, String ticket, String errorMessage) {
        this.success = success;
        this.userId = userId;
        this.ticket = ticket;
        this.errorMessage = errorMessage;
    }

    static AuthResult success(String userId, String ticket) {
        return new AuthResult(true, userId, ticket, "");
    }

    /**
     * The user id and ticket are empty on failure, so a caller must check isSuccess before using
     * them.
     */
    static AuthResult failure(String errorMessage) {
        return new AuthResult(false, "", "", errorMessage);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUserId() {
        return userId;
    }

    public String getTicket() {
        return ticket;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
