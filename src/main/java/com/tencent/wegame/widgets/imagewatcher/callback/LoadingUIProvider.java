/*
 * Lets the caller plug in its own loading indicator for the watcher's pages, independent of which
 * ImageLoader fetches the images.
 */
package com.tencent.wegame.widgets.imagewatcher.callback;

import android.content.Context;
import android.view.View;

/**
 * Supplies the view shown over a page while its image loads. createView is called once per page;
 * start and stop are called with that view when loading begins and ends.
 */
public interface LoadingUIProvider {

    View createView(Context context);

    void start(View view);

    void stop(View view);
}
