/*
 * Supplies the viewer's loading spinner and delays showing it by 500 ms, so loads that finish
 * sooner never flash it.
 */
package com.tencent.wegame.photogallery.imagewatch;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.wegame.widgets.imagewatcher.callback.LoadingUIProvider;

public class ProgressLoadingView implements LoadingUIProvider {
    /**
     * One params object is shared by every view this provider creates, and its gravity is reset to
     * center each time.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private Runnable pendingShow;
    /**
     * Bound to the looper of the thread that constructs this provider, which is where the delayed
     * show runs.
     */
    private final Handler handler = new Handler();

    @Override
    public View createView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        return progressBar;
    }

    @Override
    public void start(final View view) {
        // Cancelling the previous pending show means only the latest start call can make a spinner
        // visible.
        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
        }

        pendingShow = new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        };

        handler.postDelayed(pendingShow, 500);
    }

    @Override
    public void stop(View view) {
        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
        }

        // The reference is cleared and the view hidden, so it stays hidden until the next start
        // call's delay has passed.
        pendingShow = null;

        view.setVisibility(View.GONE);
    }
}
