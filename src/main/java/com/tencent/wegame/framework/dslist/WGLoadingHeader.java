package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.tencent.wegame.core.view.WGLoadingView;

/**
 * SmartRefresh header whose WGLoadingView appears on pull-down and hides when refresh finishes.
 */
public class WGLoadingHeader extends InternalAbstract implements com.scwang.smartrefresh.layout.c.g_2 {

    public WGLoadingView loadingView;

    public WGLoadingHeader(Context context) {
        this(context, null, 0);
    }
    protected WGLoadingHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    @Override
    public int a(@NonNull com.scwang.smartrefresh.layout.c.j_2 refreshLayout, boolean success) {
        loadingView.setVisibility(INVISIBLE);
        return super.a(refreshLayout, success);
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.c.j_2 refreshLayout, @NonNull com.scwang.smartrefresh.layout.d.b_2 oldState, @NonNull com.scwang.smartrefresh.layout.d.b_2 newState) {
        // Only PullDownToRefresh changes visibility. The view stays visible through refreshing
        // until the finish callback.
        switch (newState){
            case PullDownToRefresh:
                loadingView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void b(@NonNull com.scwang.smartrefresh.layout.c.j_2 refreshLayout, int height, int maxDragHeight) {
        super.b(refreshLayout, height, maxDragHeight);
    }


    private void initView(Context context) {
        View.inflate(context, LayoutResourceIds.wg_loading_layout, this);

        loadingView = (WGLoadingView)findViewById(DslListIds.wg_loading_view);

        loadingView.setVisibility(INVISIBLE);
        loadingView.setProgress(0.0f);
    }
}
