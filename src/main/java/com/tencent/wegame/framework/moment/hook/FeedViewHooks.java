/*
 * Cannot be instantiated; onViewCreated takes no arguments and has an empty body, so callers need
 * no setup before calling it.
 */
package com.tencent.wegame.framework.moment.hook;

/**
 * Hook points of the feed row views. onViewCreated is called once per feed row view built; the
 * app attaches nothing to it, so the call has no effect.
 */
public final class FeedViewHooks {

    private FeedViewHooks() {
    }

    public static void onViewCreated() {
    }
}
