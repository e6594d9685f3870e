/*
 * Lets bridge code reach the hosting screen's React instance manager; callers must handle null.
 */
package com.tencent.rn.mischneider;

import com.facebook.react.ReactInstanceManager;

/**
 * A screen that hosts a React Native page and gives its instance (null while none is loaded).
 */
public interface ReactInstanceProvider {
    ReactInstanceManager getReactInstanceManager();
}
