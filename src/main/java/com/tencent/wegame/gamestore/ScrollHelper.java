/*
 * Holds only the ScrollCallback interface. Its default methods do nothing, so a page implements
 * just the events it needs.
 */
package com.tencent.wegame.gamestore;

/**
 * Scrolling of the game tab pages (GameNestedScrollView).
 */
public final class ScrollHelper {

    /**
     * No instances: the class only groups the interface.
     */
    private ScrollHelper() {
    }

    /**
     * What GameNestedScrollView tells its page while it scrolls; a page overrides what it needs.
     */
    public interface ScrollCallback {

        /**
         * Above this scroll position the view scrolls itself first, before a nested list does;
         * 0 leaves nested scrolling as it is.
         */
        default int getTopOffset() {
            return 0;
        }

        /**
         * The scroll notifications default to empty bodies, so ignoring one needs no code.
         */
        default void onScrollDown() {
        }

        default void onScrollUp() {
        }

        default void onScrollTop() {
        }

        /**
         * The view is scrolled to the end of its content.
         */
        default void onScrollEnd() {
        }
    }
}
