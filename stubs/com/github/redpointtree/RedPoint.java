// Stand-in for RedPointTree (com.github.redpointtree, a GitHub library; not served here): RedPoint, a node of a red point tree.
package com.github.redpointtree;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A node with its own unread count; its status is that count plus the status of every child. Setting it tells the
 * observers of this node and of every node above it.
 */
public class RedPoint {

    private final String id;
    private final String clearIntent;
    private final List<RedPoint> children = new ArrayList<>();
    private final List<RedPointObserver> observers = new CopyOnWriteArrayList<>();
    private RedPoint parent;
    private int unReadCount;
    /** Where the count is kept across runs, or null when the tree was built without a cache. */
    private SharedPreferences cache;
    private String cacheKey;

    public RedPoint(String id, String clearIntent) {
        this.id = id;
        this.clearIntent = clearIntent;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        int status = unReadCount;
        for (RedPoint child : children) {
            status += child.getStatus();
        }
        return status;
    }

    public void setStatus(int unReadCount) {
        this.unReadCount = unReadCount;
        if (cache != null) {
            cache.edit().putInt(cacheKey, unReadCount).apply();
        }
        for (RedPoint point = this; point != null; point = point.parent) {
            point.update();
        }
    }

    public void addObserver(RedPointObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(RedPointObserver observer) {
        observers.remove(observer);
    }

    /** Tells this node's observers its current status. */
    public void update() {
        int status = getStatus();
        for (RedPointObserver observer : observers) {
            observer.onRedPointChanged(status);
        }
    }

    void addChild(RedPoint child) {
        child.parent = this;
        children.add(child);
    }

    void useCache(SharedPreferences cache, String cacheKey) {
        this.cache = cache;
        this.cacheKey = cacheKey;
        unReadCount = cache.getInt(cacheKey, 0);
    }

    RedPoint find(String pointId) {
        if (id != null && id.equals(pointId)) {
            return this;
        }
        for (RedPoint child : children) {
            RedPoint found = child.find(pointId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clears this node and every node under it that is cleared by opening intent. */
    void clearByIntent(String intent) {
        if (clearIntent != null && clearIntent.equals(intent) && unReadCount != 0) {
            setStatus(0);
        }
        for (RedPoint child : children) {
            child.clearByIntent(intent);
        }
    }
}
