// Stand-in for React Native's com.facebook.react.common.LifecycleState: the host states an instance
// manager follows.
package com.facebook.react.common;

/** The host states the app reports; RESUMED only between onHostResume and onHostPause. */
public enum LifecycleState { BEFORE_CREATE, BEFORE_RESUME, RESUMED }
