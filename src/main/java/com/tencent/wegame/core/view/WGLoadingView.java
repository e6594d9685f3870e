/*
 * Adds no behaviour of its own: all three constructors pass straight to LoadingView, so any
 * filling and restarting is LoadingView's.
 */
package com.tencent.wegame.core.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's loading indicator in pull-to-refresh headers and load-more footers: a LoadingView
 * whose image fills while it is shown and starts over when it is hidden.
 */
public class WGLoadingView extends LoadingView {

    public WGLoadingView(Context context) {
        super(context);
    }

    public WGLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WGLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
