/*
 * Answers emptiness and size checks without a separate null check by the caller.
 */
package com.tencent.wegame.core.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe checks on collections and maps: null counts as empty.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Only collections have this form; for maps, negate isEmpty(map).
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * The number of elements, 0 for null.
     */
    public static int size(Collection<?> collection) {
        // Lets callers size arrays or loops from a possibly null list without branching.
        return collection == null ? 0 : collection.size();
    }
}
