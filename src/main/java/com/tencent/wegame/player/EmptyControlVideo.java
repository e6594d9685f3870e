/*
 * A GSY video player with its interactive controls turned off. It uses its own layout and stops
 * the texture container from taking taps or touches. Double-tap does nothing, and full-screen
 * drags no longer seek or change volume or brightness.
 */
package com.tencent.wegame.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (mTextureViewContainer != null) {
            // Listeners that super.init installed on the container are removed here, so taps on
            // the video surface no longer reach the player.
            mTextureViewContainer.setOnClickListener(null);
            mTextureViewContainer.setOnTouchListener(null);
            mTextureViewContainer.setClickable(false);
        }
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout the parent inflates in place of its standard control layout.
        return com.tencent.wegame.R.layout.empty_control_video;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
        // Logs only after the parent has shown its seek dialog.
        Log.v("devlog","showProgressDialog");
    }

    /**
     * An empty body, so a double tap triggers none of the parent's handling.
     */
    @Override
    protected void touchDoubleUp() {
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // The parent has just chosen which gesture the drag starts; clearing all three flags
        // afterwards leaves no seek, volume or brightness change to apply.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }
}
