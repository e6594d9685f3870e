/*
 * Holds an AuthType and an account string as an immutable pair; both are set once in the
 * constructor and only read through the getters.
 */
package com.tencent.wglogin.wgauth;

import com.tencent.wglogin.datastruct.AuthType;

/**
 * The active WG login: the kind of account it was made with and that account.
 */
public class GamePullDownController {

    private final AuthType authType;
    private final String account;

    public GamePullDownController(AuthType authType, String account) {
        this.authType = authType;
        this.account = account;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public String getAccount() {
        return account;
    }
}
