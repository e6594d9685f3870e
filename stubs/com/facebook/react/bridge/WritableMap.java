// Stand-in for React Native's bridge map as native code fills it (com.facebook.react.bridge.WritableMap);
// React Native of the app's (old) API is not served. Only the members the app calls.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);
}
