/*
 * Answers every load at once, whatever the page key, with code 0, an empty message and a new empty
 * result.
 */
package com.tencent.wegame.dslist;

import app.feed.core.FeedContext;

/**
 * The source of a list given none: one empty last page.
 */
public class DefaultBeanSource implements BeanSource {
    @Override
    public void load(FeedContext ctx, boolean refresh, boolean silentLoading, Object pageKey,
                     LoadCallback<BeanSourceResult> callback) {
        callback.onResult(0, "", new BeanSourceResult());
    }
}
