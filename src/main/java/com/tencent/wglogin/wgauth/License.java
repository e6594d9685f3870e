/*
 * Holds a signed-in account's user id, ticket and AuthType. The fields are protected and not
 * final, so a subclass can fill or reset them after the no-argument constructor, as LicenseCache
 * does when it loads and clears.
 */
package com.tencent.wglogin.wgauth;

import com.tencent.wglogin.datastruct.AuthType;

/**
 * The credential of a signed-in account: user id, ticket and the kind of account.
 */
public class License {

    protected String userId;
    protected String ticket;
    protected AuthType authType;

    public License() {
    }

    public License(String userId, String ticket, AuthType authType) {
        this.userId = userId;
        this.ticket = ticket;
        this.authType = authType;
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
}
