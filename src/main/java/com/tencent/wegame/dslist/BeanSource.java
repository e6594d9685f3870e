/*
 * The paging contract of the DS list: the list calls load with the current page key, and the
 * source answers through LoadCallback. The answer carries an error code and a BeanSourceResult
 * whose next field is the key to pass for the page after it.
 */
package com.tencent.wegame.dslist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feed.core.FeedContext;

/**
 * Gives a list its beans page by page.
 */
public interface BeanSource {

    /**
     * Loads the first page (refresh, pageKey null) or the page after pageKey, and reports it to
     * the callback. The context gives the list's shared data (arguments, params).
     */
    void load(FeedContext ctx, boolean refresh, boolean silentLoading, Object pageKey,
              LoadCallback<BeanSourceResult> callback);

    interface LoadCallback<T> {
        /**
         * errorCode 0 is success.
         */
        void onResult(int errorCode, String msg, T result);
    }

    /**
     * One page: its beans, whether another page follows and its key, the scene each bean is shown
     * in (by bean), and whatever else the list screen wants from the load.
     */
    class BeanSourceResult {
        /**
         * These start as empty collections, so they are never null unless a source sets them so.
         */
        public List<?> beans = new ArrayList<>();
        public boolean hasMore;
        public Object next;
        public Map<Object, String> scenes = new HashMap<>();
        public Object extra;
    }
}
