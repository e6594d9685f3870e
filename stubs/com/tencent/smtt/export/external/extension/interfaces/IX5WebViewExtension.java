// Stand-in for the Tencent X5/TBS browser SDK (com.tencent.smtt, not served here): X5's web view API over the
// system WebView, so the project's web pages load and run; no X5 core is present.
package com.tencent.smtt.export.external.extension.interfaces;

/** The extra API of an X5 core; WebView.getX5WebViewExtension() gives none here, as no X5 core is present. */
public interface IX5WebViewExtension {
    void setWebViewClientExtension(IX5WebViewClientExtension extension);
}
