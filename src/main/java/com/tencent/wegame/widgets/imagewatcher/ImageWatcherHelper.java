/*
 * Builds and shows a full-screen image pager over an activity. Callers configure the helper
 * through its setters, then call show or showWithViewInfo. That call picks the image list, with a
 * set UriListProvider winning over the passed list, and checks the start index. It then creates
 * the ImageWatcher once, attaches it to the content view if it is detached, hands it the pages and
 * tells the state listeners that displaying began. dismiss detaches and clears that same watcher
 * and sends the matching hide events, and release also drops every setting, so the settings and
 * the single watcher are the state shared across calls.
 */
package com.tencent.wegame.widgets.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.wegame.widgets.imagewatcher.callback.ImageLoader;
import com.tencent.wegame.widgets.imagewatcher.callback.LoadingUIProvider;
import com.tencent.wegame.widgets.imagewatcher.callback.OnPictureLongPressListener;
import com.tencent.wegame.widgets.imagewatcher.callback.OnStateChangedListener;
import com.tencent.wegame.widgets.imagewatcher.model.ImageViewInfo;
import com.tencent.wegame.widgets.imagewatcher.provider.UriListProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images full screen over one activity's content view (android.R.id.content), loading them
 * through the given ImageLoader. Settings made here apply to the next show.
 */
public class ImageWatcherHelper {
    /**
     * The activity whose content view the watcher is added to and removed from; release keeps this
     * reference.
     */
    private final Activity activity;
    final ImageLoader imageLoader;

    /**
     * These settings are package-visible rather than private, so the ImageWatcher built with this
     * helper, being in the same package, can reach them without getters.
     */
    int statusBarHeight;
    int errorImageRes;
    LoadingUIProvider loadingUIProvider;
    OnPictureLongPressListener longPressListener;
    /**
     * Listeners are kept in add order, and a listener added twice is called twice; only release
     * empties these lists.
     */
    final List<OnStateChangedListener> stateChangedListeners = new ArrayList<>();
    final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    /**
     * Null means show builds a provider from the list it is passed.
     */
    private UriListProvider uriListProvider;
    private View otherView;
    /** Created on the first show. */
    private ImageWatcher watcher;

    /**
     * Private, so instances come only from with().
     */
    private ImageWatcherHelper(Activity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    /**
     * Each call makes a fresh helper with no settings and no watcher; keep the returned one to
     * release it later.
     */
    public static ImageWatcherHelper with(Activity activity, ImageLoader imageLoader) {
        return new ImageWatcherHelper(activity, imageLoader);
    }

    /**
     * Height to keep clear at the top of the watcher, for an activity that draws under a
     * translucent status bar; 0 for none.
     */
    public void setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    /** Shown on a page whose image fails to load; 0 keeps the loader's error drawable. */
    public void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListeners.add(listener);
    }

    public void setLoadingUIProvider(LoadingUIProvider loadingUIProvider) {
        this.loadingUIProvider = loadingUIProvider;
    }

    /**
     * The images to page through. When set, it is used instead of the list passed to show.
     */
    public void setUriListProvider(UriListProvider uriListProvider) {
        this.uriListProvider = uriListProvider;
    }

    /** A view laid over the images, filling the watcher; null for none. */
    public void setOtherView(View otherView) {
        this.otherView = otherView;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    /**
     * Passes a null info list, so no page has a thumbnail drawable to show while it loads.
     */
    public void show(List<Uri> uriList, int index) {
        showWithViewInfo(index, null, uriList);
    }

    /**
     * Like show; infoList holds, by position, the thumbnail each image was opened from, whose
     * drawable is shown until the image has loaded. Entries may be missing or null.
     */
    public void showWithViewInfo(int index, SparseArray<ImageViewInfo> infoList, List<Uri> uriList) {
        // A set provider wins, so uriList is ignored whenever one is set; with a provider of 5
        // images, index 4 is valid even if the passed list holds 3.
        UriListProvider provider = uriListProvider != null ? uriListProvider : new UriListProvider(uriList);
        // Checked before any view is created or attached, so a bad index leaves the screen
        // unchanged; with 3 images, index 3 throws and 0 to 2 pass.
        if (index < 0 || index >= provider.getCount()) {
            throw new IndexOutOfBoundsException("index " + index + " of " + provider.getCount() + " images");
        }
        // Created once and reused by later shows until release drops it.
        if (watcher == null) {
            watcher = new ImageWatcher(activity, this);
        }
        // Attaches only when detached, so a show while one is already open re-displays in the same
        // view; ViewGroup.addView rejects a child that already has a parent with an exception.
        if (watcher.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.display(index, provider, infoList, otherView);

        // Iterates over a copy so a listener may add listeners from its callback without a
        // ConcurrentModificationException; this method sends only the fully shown end state,
        // fraction 1 and alpha 255.
        for (OnStateChangedListener listener : new ArrayList<>(stateChangedListeners)) {
            listener.onStateChangeUpdate(watcher, watcher.getCurrentImageView(), index, provider.get(index), 1f, 255);
            listener.onStateChanged(watcher, index, provider.get(index), ImageWatcher.STATE_ENTER_DISPLAYING);
        }
    }

    /** How many images the watcher is showing, 0 when it is closed. */
    public int getImageCount() {
        // A watcher that exists but is detached counts as closed, so this gives 0 after dismiss
        // even though the watcher is kept.
        return isShowing() ? watcher.getImageCount() : 0;
    }

    /**
     * Being attached to a parent is what marks the watcher as open; there is no separate flag.
     */
    private boolean isShowing() {
        return watcher != null && watcher.getParent() != null;
    }

    /**
     * Closes the watcher if it is showing; the long-press listener gets the "dismiss" action.
     */
    void dismiss() {
        // While closed it returns at once and sends no events, so a second call does nothing.
        if (!isShowing()) {
            return;
        }
        // Read before removal and clearing so the events name the page that was showing when it
        // closed.
        int position = watcher.getCurrentPosition();
        Uri uri = watcher.getCurrentUri();
        ImageView imageView = watcher.getCurrentImageView();
        ((ViewGroup) watcher.getParent()).removeView(watcher);
        watcher.clear();

        // Same copy rule as in showWithViewInfo; the end state sent here is fraction 0 and alpha
        // 0.
        for (OnStateChangedListener listener : new ArrayList<>(stateChangedListeners)) {
            listener.onStateChangeUpdate(watcher, imageView, position, uri, 0f, 0);
            listener.onStateChanged(watcher, position, uri, ImageWatcher.STATE_EXIT_HIDING);
        }
        // Sent after every state listener has been told.
        if (longPressListener != null) {
            longPressListener.onAction("dismiss");
        }
    }

    /**
     * Closes the watcher and drops the listeners and views; the helper is not to be used after.
     */
    public void release() {
        // Runs first, while the watcher and listeners are still set, so a showing watcher is
        // removed and the listeners hear of it before they are cleared.
        dismiss();
        // With the watcher dropped, a later show would build a new one, but every listener and
        // provider is cleared below.
        watcher = null;
        otherView = null;
        uriListProvider = null;
        longPressListener = null;
        loadingUIProvider = null;
        stateChangedListeners.clear();
        pageChangeListeners.clear();
    }
}
