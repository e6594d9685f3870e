/*
 * Base model for feed entries: subclasses report their feed type and forwarding, while a per-item
 * map holds arbitrary extras.
 */
package com.tencent.wegame.framework.moment.model;

import java.util.HashMap;
import java.util.Map;

public abstract class MomentItem {

    protected Map<String, Object> extraData = new HashMap<>();

    /**
     * The cast is unchecked, so a wrong T fails only where the result is used; a missing key gives
     * null.
     */
    public <T> T getExtra(String key) {
        return (T) extraData.get(key);
    }

    public void putExtra(String key, Object value) {
        extraData.put(key, value);
    }

    public abstract int getFeedType();

    public abstract boolean isForward();

    public abstract int getForwardType();
}
