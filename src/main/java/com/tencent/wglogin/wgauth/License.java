package com.tencent.wglogin.wgauth;

import com.tencent.wglogin.datastruct.AuthType;

/**
 * The credential of a signed-in account: user id, ticket, the kind of account and its account at the
 * sign-in service (null when not known).
 */
public class License {

    protected String userId;
    protected String ticket;
    protected AuthType authType;
    protected String account;

    public License() {
    }

    public License(String userId, String ticket, AuthType authType) {
        this.userId = userId;
        this.ticket = ticket;
        this.authType = authType;
    }

    public License(String userId, String ticket, AuthType authType, String account) {
        this(userId, ticket, authType);
        this.account = account;
    }

    public String getUserId() {
        return userId;
    }

    public String getTicket() {
        return ticket;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public String getAccount() {
        return account;
    }
}
