// Stand-in for the Tencent X5/TBS browser SDK (com.tencent.smtt, not served here): X5's web view API over the
// system WebView, so the project's web pages load and run; no X5 core is present.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/** A request of a page: its address and method, and whether it loads the main frame. */
public interface WebResourceRequest {
    Uri getUrl();

    String getMethod();

    boolean isForMainFrame();
}
