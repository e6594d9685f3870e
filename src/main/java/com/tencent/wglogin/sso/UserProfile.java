/*
 * An immutable value holder: all three fields are set once in the constructor, and any of them may
 * be null, since none is checked.
 */
package com.tencent.wglogin.sso;

/**
 * The profile of a third-party account: its user id, name and avatar.
 */
public class UserProfile {

    private final String userId;
    private final String name;
    private final String avatarUrl;

    public UserProfile(String userId, String name, String avatarUrl) {
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
