/*
 * Plays the stream given by mVideoPath directly, with no GameStateManager session, and shows the
 * control and ESC key areas over it. The static instance field holds the live activity from
 * onCreate until onDestroy clears it.
 */
package com.tencent.gamelink.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;

import app.request.log.Logger;

/**
 * 云游戏画面显示
 */
@Keep
public class StreamingVideoActivity extends BaseVideoActivity {
    private static final String TAG = "CloudGame StreamingVideoActivity";
    public static StreamingVideoActivity instance;

    private void createUIForGame() {
        // Both views must exist, or neither is shown.
        if (mControlView != null && mEscView != null) {
            mControlView.setVisibility(View.VISIBLE);
            mEscView.setVisibility(View.VISIBLE);
        }
    }

    public static void intentTo(Context activity, String path, String title) {
        activity.startActivity(newIntent(activity, path, title));
    }

    public static Intent newIntent(Context activity, String path, String title) {
        Intent intent = new Intent(activity, StreamingVideoActivity.class);
        intent.putExtra("videoPath", path);
        intent.putExtra("videoTitle", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "StreamingVideoActivity OnCreate");
        instance = this;

        showLoading(false);

        // Playback starts right away with loading hidden, since no server start step comes first.
        startVideoPlay(mVideoPath);
        createUIForGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
