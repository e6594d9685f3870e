/*
 * Holds one process-wide offset in a static field; each call to init overwrites it, so the last
 * caller's value is the one kept.
 */
package lib.common.base.util;

/**
 * Where the app's popups are placed: the offset in dp that a popup keeps below the top bar, set
 * once by init (TopPageActionBarView sets it when its class loads).
 */
public final class PopupLocator {

    private static int topOffsetDp;

    private PopupLocator() {
    }

    public static void init(int topOffsetDp) {
        PopupLocator.topOffsetDp = topOffsetDp;
    }
}
