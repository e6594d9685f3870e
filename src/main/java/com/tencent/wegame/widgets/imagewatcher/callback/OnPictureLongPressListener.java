/*
 * Reports a long press on a shown picture with its view, uri and page position, and also receives
 * named actions such as the close notice.
 */
package com.tencent.wegame.widgets.imagewatcher.callback;

import android.net.Uri;
import android.widget.ImageView;

public interface OnPictureLongPressListener {

    void onPictureLongPress(ImageView imageView, Uri uri, int position);

    /**
     * Called with "dismiss" when the watcher closes.
     */
    void onAction(String action);
}
