/*
 * Header for the refresh layout that shows a title text and an image, which is animated while
 * refreshing. The image holds a static drawable until onReleased swaps in the animation drawable
 * and starts it. onFinish stops the animation and restores the static image, and a new pull-down
 * resets it as well. For the other states, onStateChanged changes only the title.
 */
package com.tencent.wegamex.components.refreshlayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import app.res.generated.values.DrawableRes2;
import app.res.generated.values.IdRes2;
import app.res.generated.values.LayoutRes2;

public class WGLoadingHeader extends InternalAbstract implements RefreshHeader {
    /**
     * Static, so new texts apply to every header at its next state change.
     */
    public static String pullDownText = "下拉刷新";
    public static String refreshingText = "刷新中";
    public static String releaseText = "释放刷新";

    private ImageView loadingImage;
    private TextView titleText;

    public WGLoadingHeader(Context context) {
        this(context, null, 0);
    }

    private void initView(Context context) {
        inflate(context, LayoutRes2.refresh_layout_header, this);
        titleText = findViewById(IdRes2.pull_to_refresh_text);
        loadingImage = findViewById(IdRes2.pull_to_refresh_image);
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setImageResource(DrawableRes2.refresh_loading_default);
    }

    /**
     * Calls the base class first, then swaps the image; the cast needs refresh_loading to inflate
     * to an AnimationDrawable.
     */
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        super.onReleased(refreshLayout, height, extendHeight);
        loadingImage.setImageResource(DrawableRes2.refresh_loading);
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
        drawable.start();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        switch (newState) {
            // Pull-down restores the static image in case an earlier animation left the animated
            // one showing.
            case PullDownToRefresh:
                loadingImage.setImageResource(DrawableRes2.refresh_loading_default);
                titleText.setText(pullDownText);
                break;
            case Refreshing:
            case RefreshReleased:
                titleText.setText(refreshingText);
                break;
            case ReleaseToRefresh:
                titleText.setText(releaseText);
                break;
        }

    }

    /**
     * Protected; other code builds a header through the one-argument constructor, which passes
     * null attributes and style 0.
     */
    protected WGLoadingHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Expects the image to hold the AnimationDrawable set by onReleased. It stops it, resets
        // the image, then returns the base class's result.
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
        drawable.stop();
        loadingImage.setImageResource(DrawableRes2.refresh_loading_default);
        return super.onFinish(refreshLayout, success);
    }
}
