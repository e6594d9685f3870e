/*
 * Visibility is the only state. The view starts GONE, and start and stop set it to VISIBLE and
 * GONE, so a repeated call leaves it as it is.
 */
package com.tencent.wegame.player;

import android.content.Context;

import com.tencent.wegame.videokit.R;

/**
 * The loading overlay a player shows while its video buffers (a spinner, wg_loading_view): start
 * shows it, stop hides it.
 */
public class WGVideoLoadingView extends WGPlayerBaseControlView {

    public WGVideoLoadingView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.wg_video_loading_layout;
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        setVisibility(GONE);
    }
}
