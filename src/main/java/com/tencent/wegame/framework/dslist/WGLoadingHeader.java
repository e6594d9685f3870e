/*
 * Serves as a SmartRefreshLayout header built from the same loading layout as WGLoadingFooter. Its
 * WGLoadingView starts invisible at zero progress, appears when a pull-down begins and is hidden
 * in onFinish when the refresh ends. SmartPullDownRefreshView installs it as its header.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.tencent.wegame.core.view.WGLoadingView;

public class WGLoadingHeader extends InternalAbstract implements com.scwang.smartrefresh.layout.api.RefreshHeader {

    public WGLoadingView loadingView;

    public WGLoadingHeader(Context context) {
        this(context, null, 0);
    }
    /**
     * Protected, so callers outside the package and subclasses go through the one-argument
     * constructor, which passes null attributes and style 0.
     */
    protected WGLoadingHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    @Override
    public int onFinish(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, boolean success) {
        // The view is hidden before the superclass runs, and the superclass result is returned
        // unchanged.
        loadingView.setVisibility(INVISIBLE);
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState oldState, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        // Only PullDownToRefresh is handled; the view stays visible through later states until
        // onFinish hides it.
        switch (newState){
            case PullDownToRefresh:
                loadingView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onReleased(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Only delegates; a release does not change the header's view.
        super.onReleased(refreshLayout, height, maxDragHeight);
    }


    private void initView(Context context) {
        // Passing this as parent makes the layout's views children of the header, so
        // wg_loading_view can be found below.
        View.inflate(context, LayoutResourceIds.wg_loading_layout, this);

        loadingView = (WGLoadingView)findViewById(DslListIds.wg_loading_view);

        loadingView.setVisibility(INVISIBLE);
        loadingView.setProgress(0.0f);
    }
}
