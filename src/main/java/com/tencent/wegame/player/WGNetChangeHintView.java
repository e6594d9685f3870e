/*
 * Supplies only its layout to WGPlayerBaseControlView, which inflates it in the constructor; the
 * hint adds no behaviour of its own.
 */
package com.tencent.wegame.player;

import android.content.Context;

import com.tencent.wegame.videokit.R;

/**
 * The overlay a player shows when the video would play over mobile data: the hint text.
 */
public class WGNetChangeHintView extends WGPlayerBaseControlView {

    public WGNetChangeHintView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.wg_network_change_hint_layout;
    }
}
