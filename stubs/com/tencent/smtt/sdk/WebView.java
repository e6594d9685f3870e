// Stand-in for the Tencent X5/TBS browser SDK (com.tencent.smtt, not served here): X5's web view API over the
// system WebView, so the project's web pages load and run; no X5 core is present.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

/**
 * A web view with X5's API. It holds a system WebView that shows the pages; the X5 clients set on it are told of
 * the system view's events, and a WebViewCallbackClient takes over its view events (scroll, touch), doing the
 * default handling through the super_* methods.
 */
public class WebView extends FrameLayout {

    private final SystemWebView webView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private WebViewCallbackClient callbackClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new SystemWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new ClientBridge());
        webView.setWebChromeClient(new ChromeBridge());
    }

    /** The X5 core's extra API; null here, as no X5 core is present. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    /** The view that shows the page. */
    public View getView() {
        return webView;
    }

    public WebSettings getSettings() {
        return webView.getSettings();
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.webChromeClient = client;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebViewCallbackClient(WebViewCallbackClient client) {
        this.callbackClient = client;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback == null ? null : new android.webkit.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onReceiveValue(value);
            }
        });
    }

    /** Height of the page's content, in CSS pixels. */
    public int getContentHeight() {
        return webView.getContentHeight();
    }

    /** The page's zoom: view pixels per CSS pixel. */
    @SuppressWarnings("deprecation")
    public float getScale() {
        return webView.getScale();
    }

    public int getWebScrollX() {
        return webView.getScrollX();
    }

    public int getWebScrollY() {
        return webView.getScrollY();
    }

    /** Told when the page scrolls (the page's view is the one given to the listener). */
    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        webView.setOnScrollChangeListener(listener);
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void destroy() {
        removeView(webView);
        webView.destroy();
    }

    // Default handling of the view events, for a WebViewCallbackClient.

    public void super_computeScroll() {
        webView.superComputeScroll();
    }

    public boolean super_dispatchTouchEvent(MotionEvent event) {
        return webView.superDispatchTouchEvent(event);
    }

    public boolean super_onInterceptTouchEvent(MotionEvent event) {
        return webView.superOnInterceptTouchEvent(event);
    }

    public boolean super_onTouchEvent(MotionEvent event) {
        return webView.superOnTouchEvent(event);
    }

    public void super_onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        webView.superOnScrollChanged(left, top, oldLeft, oldTop);
    }

    public void super_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        webView.superOnOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public boolean super_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                      int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return webView.superOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /** The system view showing the page; its view events go to the callback client when one is set. */
    private final class SystemWebView extends android.webkit.WebView {

        SystemWebView(Context context) {
            super(context);
        }

        @Override
        public void computeScroll() {
            if (callbackClient != null) {
                callbackClient.computeScroll(this);
            } else {
                super.computeScroll();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            return callbackClient != null ? callbackClient.dispatchTouchEvent(event, this) : super.dispatchTouchEvent(event);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return callbackClient != null ? callbackClient.onInterceptTouchEvent(event, this) : super.onInterceptTouchEvent(event);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return callbackClient != null ? callbackClient.onTouchEvent(event, this) : super.onTouchEvent(event);
        }

        @Override
        protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
            if (callbackClient != null) {
                callbackClient.onScrollChanged(left, top, oldLeft, oldTop, this);
            } else {
                super.onScrollChanged(left, top, oldLeft, oldTop);
            }
        }

        @Override
        protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            if (callbackClient != null) {
                callbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, this);
            } else {
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            }
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            if (callbackClient != null) {
                return callbackClient.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                        maxOverScrollX, maxOverScrollY, isTouchEvent, this);
            }
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        void superComputeScroll() {
            super.computeScroll();
        }

        boolean superDispatchTouchEvent(MotionEvent event) {
            return super.dispatchTouchEvent(event);
        }

        boolean superOnInterceptTouchEvent(MotionEvent event) {
            return super.onInterceptTouchEvent(event);
        }

        boolean superOnTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }

        void superOnScrollChanged(int left, int top, int oldLeft, int oldTop) {
            super.onScrollChanged(left, top, oldLeft, oldTop);
        }

        void superOnOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                  int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }

    /** Tells the X5 WebViewClient of the system view's loading. */
    private final class ClientBridge extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            if (webViewClient != null) {
                webViewClient.onPageStarted(WebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (webViewClient != null) {
                webViewClient.onPageFinished(WebView.this, url);
            }
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, final android.webkit.WebResourceRequest request,
                                    final android.webkit.WebResourceError error) {
            if (webViewClient == null) {
                return;
            }
            webViewClient.onReceivedError(WebView.this, new WebResourceRequest() {
                @Override
                public Uri getUrl() {
                    return request.getUrl();
                }

                @Override
                public String getMethod() {
                    return request.getMethod();
                }

                @Override
                public boolean isForMainFrame() {
                    return request.isForMainFrame();
                }
            }, new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return error.getErrorCode();
                }

                @Override
                public CharSequence getDescription() {
                    return error.getDescription();
                }
            });
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                       final android.net.http.SslError error) {
            SslErrorHandler x5Handler = new SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            };
            if (webViewClient == null) {
                x5Handler.cancel();
                return;
            }
            webViewClient.onReceivedSslError(WebView.this, x5Handler, new SslError() {
                @Override
                public int getPrimaryError() {
                    return error.getPrimaryError();
                }

                @Override
                public String getUrl() {
                    return error.getUrl();
                }
            });
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
        }
    }

    /** Tells the X5 WebChromeClient of the system view's progress and title. */
    private final class ChromeBridge extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            if (webChromeClient != null) {
                webChromeClient.onProgressChanged(WebView.this, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            if (webChromeClient != null) {
                webChromeClient.onReceivedTitle(WebView.this, title);
            }
        }
    }
}
