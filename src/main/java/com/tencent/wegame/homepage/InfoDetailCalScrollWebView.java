/*
 * A WebView that sizes itself to its parent's height or, in height mode 1, to the rendered content
 * height, and reports scroll position to a listener. setHeightMode(1) starts a main-thread poller
 * that reads content height times scale every 500 ms, stores each change in forcedContentHeight
 * and requests layout. onMeasure then uses that value as an exact height once one measure pass has
 * already run. Polling stops when the height holds steady or when destroy is called, and
 * onScrollChanged sorts each scroll into bottom, top or ordinary movement.
 */
package com.tencent.wegame.homepage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public class InfoDetailCalScrollWebView extends WebView {

    static final String TAG = InfoDetailCalScrollWebView.class.getSimpleName();
    private boolean hasMeasured;

    private static class ContentHeightPoller {
        private Handler handler = new Handler(Looper.getMainLooper());
        private int lastHeight;
        private Runnable pollRunnable = new Runnable() {

            @Override
            public void run() {
                int ch = (int) (webView.getContentHeight() * webView.getScale());
                Log.d(TAG, "ch:" + ch);
                // A first read of 1200 differs from the initial 0, so it is stored and laid out;
                // four more reads of 1200 push stableCount to 4 and end polling about two seconds
                // after the last change.
                if (ch == lastHeight) {
                    stableCount ++;
                    if (stableCount > 3) {
                        stopPolling();
                        return;
                    }
                } else {
                    stableCount = 0;
                    lastHeight = ch;
                    webView.forcedContentHeight = ch;
                    webView.requestLayout();
                }
                // Rescheduling happens only on paths that have not stopped, so the loop ends by
                // simply not posting again.
                handler.postDelayed(pollRunnable, 500);
            }
        };
        private int stableCount;
        private InfoDetailCalScrollWebView webView;

        public ContentHeightPoller(InfoDetailCalScrollWebView webView) {
            this.webView = webView;
        }

        void startPolling() {
            stableCount = 0;
            // Removing first keeps repeated calls from running two chains of the runnable at once;
            // lastHeight is not reset, so a restart at an unchanged height requests no layout.
            handler.removeCallbacks(pollRunnable);
            handler.post(pollRunnable);
        }

        void stopPolling() {
            handler.removeCallbacks(pollRunnable);
        }
    }

    public static interface OnCalScrollChangeListener {

        public void onReachTop(int l, int t, int oldl, int oldt);

        public void onReachBottom(int l, int t, int oldl, int oldt);

        public void onScrollChanged(int l, int t, int oldl, int oldt);

    }

    private int listViewHeight;

    private ContentHeightPoller heightPoller;


    private Handler handler = new Handler(
            Looper.getMainLooper());

    /**
     * Only the value 1 switches to content-following height; the default and any other value
     * measure at the exact fallback height.
     */
    private int heightMode = MeasureSpec.UNSPECIFIED;

    private int forcedContentHeight;


    private OnCalScrollChangeListener scrollListener;

    public InfoDetailCalScrollWebView(Context context) {
        super(context);
    }

    public InfoDetailCalScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor creates the poller, so a view built with the context-only
        // constructor never polls in mode 1.
        heightPoller = new ContentHeightPoller(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (heightPoller != null) {
            heightPoller.stopPolling();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height falls back from the spec size to listViewHeight to the parent's measured
        // height; if all are zero, the view measures normally and asks for another layout pass to
        // retry.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSize == 0) {
            heightSize = listViewHeight;
            if (heightSize == 0) {
                heightSize = ((View) getParent()).getMeasuredHeight();
                if (heightSize == 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    requestLayout();
                    return;
                }
            }
        }
        // height mode 1: follow the polled content height once measured
        if (heightMode == 1) {
            // The forced height is ignored until a pass has completed, so the first layout always
            // fills the fallback height.
            if(forcedContentHeight == 0 || !hasMeasured) {
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(forcedContentHeight, MeasureSpec.EXACTLY));
            }
            int measureHeight = getMeasuredHeight();
            Log.d(TAG, "heightSize:" + heightSize + ", heightMode:"
                    + measureModeName(heightMeasureSpec) + ", measureHeight:" + measureHeight);
        } else {
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        }
        // Set after every pass, so later passes in mode 1 may use forcedContentHeight.
        hasMeasured = true;
    }

    static String measureModeName(int measureSpec) {
        switch(MeasureSpec.getMode(measureSpec)) {
        case MeasureSpec.EXACTLY:
            return "EXACTLY";
        case MeasureSpec.AT_MOST:
            return "AT_MOST";
        case MeasureSpec.UNSPECIFIED:
            return "UNSPECIFIED";
        }
        return null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int contentHeight = getContentHeight();
        float webContent = contentHeight * getScale();
        float webNow = getHeight() + getWebScrollY();
        Log.d(TAG, "contentHeight:" + contentHeight + ", webContent:" + webContent + ", webNow:" + webNow);
        // A one-pixel tolerance absorbs float rounding: content 1000 at scale 2.0 gives 2000, and
        // an 800 px view scrolled to 1200 matches it. Bottom is tested before top, so a page
        // exactly as tall as the view reports bottom at scroll 0.
        if (Math.abs(webContent - webNow) < 1) {
            if (scrollListener != null) {
                scrollListener.onReachBottom(l, t, oldl, oldt);
            }
        } else if (getWebScrollY() == 0) {
            if (scrollListener != null) {
                scrollListener.onReachTop(l, t, oldl, oldt);
            }
        } else {
            if (scrollListener != null) {
                scrollListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
        if (heightMode == 1 && heightPoller != null) {
            heightPoller.startPolling();
        }
        requestLayout();
    }

    public void setListViewHeight(int listViewHeight) {
        // Takes effect on the next measure and only when the height spec's size is 0, since no
        // layout is requested here.
        this.listViewHeight = listViewHeight;
    }

    public void setOnCalScrollChangeListener(OnCalScrollChangeListener listener) {
        this.scrollListener = listener;
    }
}
