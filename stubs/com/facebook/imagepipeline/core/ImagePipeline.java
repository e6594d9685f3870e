// Stand-in for Fresco's image pipeline (com.facebook.imagepipeline.core.ImagePipeline); see
// Fresco.java. Only what the app calls: clearing the in-memory image cache.
package com.facebook.imagepipeline.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImagePipeline {

    private final Map<String, Object> memoryCache = new LinkedHashMap<>();

    public synchronized void clearMemoryCaches() {
        // Nothing ever fills this map, so clearing it has no effect.
        memoryCache.clear();
    }
}
