/*
 * Maps a page name to its report id, which is the same string, unchanged.
 */
package com.tencent.wegame.core.report;

/**
 * The id a page is reported under. A page's id is its name (UserEventIds.PageId).
 */
public final class PageIdUtils {

    private PageIdUtils() {
    }

    public static String getPageId(String pageName) {
        return pageName;
    }
}
