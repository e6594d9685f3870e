/*
 * Adds the cover layout to the base overlay and hands out its title TextView. getTitleView
 * searches the layout again on each call, and findViewById gives null if there is no tv_title.
 */
package com.tencent.wegame.player;

import android.content.Context;
import android.widget.TextView;

import com.tencent.wegame.videokit.R;

/**
 * The view a player shows before playback starts: the cover image (iv_bg), the title and the
 * "more" button (iv_more).
 */
public class WGVideoOpenPlayerView extends WGPlayerBaseControlView {

    public WGVideoOpenPlayerView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.wg_open_player_layout;
    }

    public TextView getTitleView() {
        return getBaseControlView().findViewById(R.id.tv_title);
    }
}
