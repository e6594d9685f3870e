/*
 * load fetches one page's image, and the loader answers through LoadCallback: a placeholder when
 * loading starts, then either the ready drawable or an error drawable.
 */
package com.tencent.wegame.widgets.imagewatcher.callback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Fetches the image of one page of the watcher and reports through the callback.
 */
public interface ImageLoader {

    void load(Context context, Uri uri, LoadCallback callback);

    interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }
}
