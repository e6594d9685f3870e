package com.tencent.wegame.core;

/**
 * The app's global switch of optional broadcasts (such as the home areas' event); on.
 */
public final class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private final boolean enabled = true;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
