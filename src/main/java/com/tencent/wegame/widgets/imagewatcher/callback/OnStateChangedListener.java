/*
 * Follows the watcher opening and closing: onStateChangeUpdate reports progress with the image
 * view, page, uri, fraction and alpha, and onStateChanged reports the state reached.
 * ImageWatcherHelper sends both, update first, for the end states only.
 */
package com.tencent.wegame.widgets.imagewatcher.callback;

import android.net.Uri;
import android.widget.ImageView;

import com.tencent.wegame.widgets.imagewatcher.ImageWatcher;

public interface OnStateChangedListener {

    /**
     * Progress of showing (animatedFraction 1, alpha 255 once displayed) or hiding (0 and 0 once
     * hidden) the watcher.
     */
    void onStateChangeUpdate(ImageWatcher watcher, ImageView ivGallery, int pos, Uri url, float animatedFraction, int alpha);

    /**
     * action is ImageWatcher.STATE_ENTER_DISPLAYING or ImageWatcher.STATE_EXIT_HIDING.
     */
    void onStateChanged(ImageWatcher watcher, int pos, Uri uri, int action);
}
