// Stand-in for React Native's hardware back button handler
// (com.facebook.react.modules.core.DefaultHardwareBackBtnHandler); React Native of the app's (old)
// API is not served. A screen that hosts React content implements it to get back presses that the
// React side did not handle.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
