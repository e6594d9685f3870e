/*
 * Footer for the refresh layout that shows a text tip and a progress spinner for the load-more
 * states. The three-argument constructor inflates the view once, and onStateChanged then updates
 * the tip and spinner for each new state. When the no-more-content flag is set, every state change
 * shows that tip with the spinner hidden instead.
 */
package com.tencent.wegamex.components.refreshlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import app.res.generated.values.IdRes2;
import app.res.generated.values.LayoutRes2;

public class WGLoadingFooter extends InternalAbstract implements RefreshFooter {

    /**
     * Static, so changing these texts affects every footer, taking effect at its next state
     * change.
     */
    public static String pullUpText = "上拉加载更多";
    public static String loadingText = "正在加载更多数据";
    public static String releaseText = "释放加载更多";

    private TextView tipsText;
    private ProgressBar loadingProgress;
    private String noMoreFeedsTips = "没有更多内容了～";
    private boolean showNoMoreFeedsTips = false;

    public WGLoadingFooter(Context context) {
        this(context, null, 0);
    }

    private void initView(Context context) {
        inflate(context, LayoutRes2.refresh_layout_footer, this);
        tipsText = findViewById(IdRes2.no_more_feeds_text);
        loadingProgress = findViewById(IdRes2.pb_loading);
        // The spinner starts hidden and is shown only for the loading states.
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * This text is shown only while setShowNoMoreFeedsTips(true) is in effect.
     */
    public void setNorMoreFeedsTips(String noMoreFeedsTips) {
        this.noMoreFeedsTips = noMoreFeedsTips;
    }

    public void setShowNoMoreFeedsTips(boolean showNoMoreFeedsTips) {
        // Takes effect at the next state change; the displayed text is not updated here.
        this.showNoMoreFeedsTips = showNoMoreFeedsTips;
    }

    public WGLoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        if (showNoMoreFeedsTips) {
            loadingProgress.setVisibility(View.GONE);
            tipsText.setText(noMoreFeedsTips);
            return;
        }
        switch (newState) {
            case PullUpToLoad:
                loadingProgress.setVisibility(View.GONE);
                tipsText.setText(pullUpText);
                break;
            case Loading:
            case LoadReleased:
                loadingProgress.setVisibility(View.VISIBLE);
                tipsText.setText(loadingText);
                break;
            case ReleaseToLoad:
                loadingProgress.setVisibility(View.GONE);
                tipsText.setText(releaseText);
                break;
            // The tip text from the previous state stays on screen.
            case LoadFinish:
                loadingProgress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Ignores the flag and returns false; the no-more tip depends only on setShowNoMoreFeedsTips.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
