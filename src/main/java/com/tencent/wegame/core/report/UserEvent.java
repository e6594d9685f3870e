/*
 * Gives the name a page reports under, which is the page id passed in, returned as is.
 */
package com.tencent.wegame.core.report;

/**
 * The names pages report under.
 */
public final class UserEvent {

    private UserEvent() {
    }

    /**
     * The name a page reports under (getPageName): its page id from UserEventIds.PageId, which the
     * report tables key on.
     */
    public static String buildCanonicalName(String pageId) {
        return pageId;
    }
}
