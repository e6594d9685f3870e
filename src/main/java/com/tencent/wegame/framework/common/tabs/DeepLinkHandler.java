/*
 * Contract for tab pages that receive the raw link after being selected; each page decides for
 * itself what the link selects.
 */
package com.tencent.wegame.framework.common.tabs;

import android.net.Uri;

/**
 * A page shown in a tab that takes over a link aimed at it, e.g. the home screen's game tab for
 * {@code <scheme>://wg_homepage/game_page?tabId=&subTabId=}. The host selects the page first, then
 * hands it the whole link.
 */
public interface DeepLinkHandler {

    void handleDeepLink(Uri uri);
}
