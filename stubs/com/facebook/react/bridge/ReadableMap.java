// Stand-in for React Native's bridge map as native code reads it (com.facebook.react.bridge.ReadableMap);
// React Native of the app's (old) API is not served. Only the members the app calls.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);

    HashMap<String, Object> toHashMap();
}
