/*
 * Serves as a SmartRefreshLayout footer that inflates the shared loading layout into itself. Its
 * WGLoadingView starts invisible at zero progress, is shown while the layout is pulling up or
 * loading, and is hidden again when loading finishes.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.tencent.wegame.core.view.WGLoadingView;
import com.tencent.wegame.framework.common.app.AppInfo;

public class WGLoadingFooter extends InternalAbstract implements com.scwang.smartrefresh.layout.api.RefreshFooter {

    public WGLoadingView loadingView;

    public WGLoadingFooter(Context context) {
        this(context, null, 0);
    }

    public WGLoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        AppInfo.getString(DslListStringIds.w_g_loading_footer);

        initView(context);
    }

    private void initView(Context context) {
        // Passing this as parent makes the inflated views children of the footer, so findViewById
        // below can reach the loading view.
        View.inflate(context, LayoutResourceIds.wg_loading_layout,   this);

        // wg_loading_view must exist in that layout, since loadingView is used without a null
        // check here and in onStateChanged.
        loadingView = (WGLoadingView)findViewById(DslListIds.wg_loading_view);

        loadingView.setVisibility(INVISIBLE);
        loadingView.setProgress(0.0f);
    }

    public void setNorMoreFeedsTips(String tipsTxt) {

    }

    /**
     * 是否显示没有更多feeds提示语
     *
     * @param showTips
     */
    public void setShowNoMoreFeedsTips(boolean showTips) {

    }

    @Override
    public boolean setNoMoreData(boolean success) {
        // Returning false reports to the layout that this footer does not show a no-more-data
        // state.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState oldState, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        // Any other state leaves visibility unchanged, so the view stays visible from PullUpToLoad
        // until LoadFinish.
        switch (newState){
            case PullUpToLoad:
                loadingView.setVisibility(VISIBLE);
                break;
            case Loading:
                loadingView.setVisibility(VISIBLE);
                break;
            case LoadFinish:
                loadingView.setVisibility(INVISIBLE);
                break;
        }
    }


}
