/*
 * A Runnable that reposts itself runs on the view's handler from attach to detach. When the bar is
 * shown, it calls refreshView, which reads the position and duration from the VideoCallback. The
 * tracking flag is true between touch start and touch stop, and it keeps refreshes from moving the
 * thumb under the finger. On release, the thumb's progress goes to seekPlayOnClick.
 */
package com.tencent.wegame.player;

import android.content.Context;
import android.widget.SeekBar;

import com.tencent.wegame.video.base.VideoCallback;
import com.tencent.wegame.videokit.R;

/**
 * The seek bar under a video: while it is on screen it follows the playing position (every half
 * second), and releasing it after a drag seeks the player there.
 */
public class WGVideoAnimaitonSeekBar extends WGPlayerBaseControlView {
    private static final long UPDATE_INTERVAL_MS = 500;

    private final SeekBar seekBar;
    private boolean tracking;

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            if (isShown()) {
                refreshView();
            }
            // Reposts even while hidden, so updates resume as soon as the view is shown again;
            // only onDetachedFromWindow ends the loop.
            postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };

    public WGVideoAnimaitonSeekBar(Context context) {
        super(context);
        seekBar = getBaseControlView().findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                VideoCallback callback = getVideoControlListener();
                if (callback != null) {
                    // Progress uses the same scale as the duration set as max, so it is the target
                    // position in ms.
                    callback.seekPlayOnClick(bar.getProgress());
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.wg_video_seek_bar_layout;
    }

    /**
     * Shows the player's position out of its duration (both in ms); left alone while the user drags.
     */
    @Override
    public void refreshView() {
        VideoCallback callback = getVideoControlListener();
        if (callback == null || tracking || seekBar == null) {
            return;
        }
        long duration = callback.getTotlePlayTime();
        // SeekBar takes int values, so the duration is cast, and a negative one becomes 0.
        // Example: duration 90000 and position 95000 give max 90000, and the progress is clamped
        // to 90000.
        seekBar.setMax((int) Math.max(duration, 0));
        seekBar.setProgress((int) Math.max(Math.min(callback.getPlayPostion(), duration), 0));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a repeated attach from starting a second loop.
        removeCallbacks(updater);
        post(updater);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updater);
        super.onDetachedFromWindow();
    }
}
