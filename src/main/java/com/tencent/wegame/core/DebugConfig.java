package com.tencent.wegame.core;

import com.tencent.wegame.framework.resource.EnvConfig;

/**
 * The build's environment settings as the app's pages need them.
 */
public class DebugConfig {

    /**
     * Whether the app runs against the test environment (EnvConfig.envType 2); any other type is
     * production.
     */
    public boolean isTestEnv() {
        return EnvConfig.envType == 2;
    }
}
