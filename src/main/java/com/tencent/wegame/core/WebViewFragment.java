package com.tencent.wegame.core;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page in a fragment: loads the url of its arguments (built with buildArguments) in a
 * WebView that keeps link navigation inside the page.
 */
public class WebViewFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_JAVASCRIPT = "javaScriptEnabled";
    private static final String ARG_DOM_STORAGE = "domStorageEnabled";
    private static final String ARG_ZOOM = "supportZoom";
    private static final String ARG_WIDE_VIEWPORT = "useWideViewPort";

    private WebView webView;

    public static Bundle buildArguments(String url, boolean javaScriptEnabled, boolean domStorageEnabled,
                                        boolean supportZoom, boolean useWideViewPort) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_JAVASCRIPT, javaScriptEnabled);
        args.putBoolean(ARG_DOM_STORAGE, domStorageEnabled);
        args.putBoolean(ARG_ZOOM, supportZoom);
        args.putBoolean(ARG_WIDE_VIEWPORT, useWideViewPort);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = createWebView(inflater);
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected WebView createWebView(LayoutInflater inflater) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        WebView view = new WebView(inflater.getContext());
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(args.getBoolean(ARG_JAVASCRIPT));
        settings.setDomStorageEnabled(args.getBoolean(ARG_DOM_STORAGE));
        settings.setSupportZoom(args.getBoolean(ARG_ZOOM));
        settings.setUseWideViewPort(args.getBoolean(ARG_WIDE_VIEWPORT));
        view.setWebViewClient(new WebViewClient());
        String url = args.getString(ARG_URL);
        if (url != null && !url.isEmpty()) {
            view.loadUrl(url);
        }
        return view;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
