// Stand-in for React Native's bridge argument helpers (com.facebook.react.bridge.Arguments); React Native
// of the app's (old) API is not served. Maps are JavaOnlyMaps: there is no JS engine to hold native ones.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.Map;

public final class Arguments {

    private Arguments() {
    }

    public static WritableMap createMap() {
        // React Native's createMap gives a WritableNativeMap backed by native code; this stub
        // gives a plain JavaOnlyMap.
        return new JavaOnlyMap();
    }

    /** A Bundle of the map's strings, numbers (as doubles, as JS sends them) and booleans; null for null. */
    public static Bundle toBundle(ReadableMap map) {
        if (map == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.toHashMap().entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                bundle.putString(entry.getKey(), null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Number) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else {
                bundle.putString(entry.getKey(), value.toString());
            }
        }
        return bundle;
    }
}
