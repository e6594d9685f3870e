/*
 * Maps each sign-in kind to a fixed integer code and back again.
 */
package com.tencent.wglogin.datastruct;

/**
 * The kind of account a sign-in was made with; the value is the code kept with a stored license.
 */
public enum AuthType {
    WT(1),
    OPEN_QQ(2),
    FACEBOOK_MOBILE(3),
    WX(4),
    WEIBO(5),
    TWITTER(6),
    TOURIST(7);

    private final int value;

    AuthType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type with the given code, or null for a code no type has.
     */
    public static AuthType valueOf(int value) {
        // Overloads the built-in valueOf(String) with a linear search by code: valueOf(4) gives
        // WX, while valueOf(0) gives null, so callers must check the result.
        for (AuthType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
