/*
 * The fragment builds its WebView in onCreateView from the argument bundle and keeps it until
 * onDestroyView destroys it, so runScript and getWebView reach a page only while the view exists.
 * The share button is state held in two fields, which onCreateOptionsMenu reads each time the host
 * rebuilds the menu; show and hide ask for that rebuild. A tap on the button hands the stored
 * channels to WebShareActionHandler.
 */
package com.tencent.wegame.core;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.wegame.core.webhandler.WebShareActionHandler;
import com.tencent.wegame.framework.common.router.web.WebViewService;

/**
 * A web page in a fragment: loads the url of its arguments (built with buildArguments) in a
 * WebView that keeps link navigation inside the page. The page can run scripts through it (as a
 * WebViewService) and ask for a share button in the options menu (showShareButton).
 */
public class WebViewFragment extends Fragment implements WebViewService {

    private static final String ARG_URL = "url";
    private static final String ARG_JAVASCRIPT = "javaScriptEnabled";
    private static final String ARG_DOM_STORAGE = "domStorageEnabled";
    private static final String ARG_ZOOM = "supportZoom";
    private static final String ARG_WIDE_VIEWPORT = "useWideViewPort";

    private static final int MENU_SHARE = 1;

    private WebView webView;
    private boolean shareButtonShown;
    private String shareChannels;

    /**
     * Every setting is an explicit flag, so a fragment created without these arguments gets all
     * four off.
     */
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

    /**
     * Subclasses can build their own view here; whatever this returns is the view that runScript,
     * getWebView and onDestroyView use.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected WebView createWebView(LayoutInflater inflater) {
        // Missing arguments count as an empty bundle, where every getBoolean is false and the url
        // is null, so a view is created but loads nothing.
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

    @Override
    public void runScript(@NonNull String script) {
        // Before the view is created or after it is destroyed the script is dropped; the script's
        // result is never collected.
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    /**
     * Shows a share button in the options menu; a tap offers the channels (a "|" separated list,
     * see WebShareActionHandler.share). type names the kind of page (e.g. live); the button is the
     * same for every type.
     */
    public void showShareButton(String type, String shareChannels) {
        this.shareChannels = shareChannels;
        shareButtonShown = true;
        // setHasOptionsMenu makes the host call onCreateOptionsMenu for this fragment, and the
        // invalidate makes it do so now rather than at the next menu rebuild.
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    public void hideShareButton() {
        // Clearing the flag alone would not remove an item already in the menu; the invalidate
        // rebuilds the menu without it.
        shareButtonShown = false;
        setHasOptionsMenu(false);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (shareButtonShown) {
            menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.share_action_title)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SHARE && getActivity() != null) {
            // With no channels the tap does nothing, but it still returns true so the host does
            // not pass the tap on.
            if (!TextUtils.isEmpty(shareChannels)) {
                WebShareActionHandler.Companion.share(this, shareChannels, getActivity());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Null before onCreateView and after onDestroyView.
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            // Cleared so that later runScript calls are ignored instead of reaching a destroyed
            // view.
            webView = null;
        }
        super.onDestroyView();
    }
}
