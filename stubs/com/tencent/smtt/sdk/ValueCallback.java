// Stand-in for the Tencent X5/TBS browser SDK (com.tencent.smtt, not served here): X5's web view API over the
// system WebView, so the project's web pages load and run; no X5 core is present.
package com.tencent.smtt.sdk;

/** Receives a value the web view computes (e.g. the result of evaluateJavascript). */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
