// Stand-in for the Tencent X5/TBS browser SDK (com.tencent.smtt, not served here): X5's web view API over the
// system WebView, so the project's web pages load and run; no X5 core is present.
package com.tencent.smtt.export.external.interfaces;

/** An SSL error of a page: its kind (android.net.http.SslError's codes) and address. */
public interface SslError {
    int getPrimaryError();

    String getUrl();
}
