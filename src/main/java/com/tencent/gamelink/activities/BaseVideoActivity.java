/*
 * onCreate binds the views and buttons, and the protected methods let a subclass drive the screen
 * through play, loading, game and exit-box changes. Idle detection is a once-a-second Runnable on
 * the main Handler, posted in onResume and removed in onPause. It compares lastOperation,
 * refreshed by every touch, by showGame and by the continue button, with IDLE_MS. The player is
 * built lazily on the first play, reused for retries, and released by finish or onDestroy.
 */
package com.tencent.gamelink.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.wegame.player.PlayerType2;
import com.tencent.wegame.player.VideoPlayerFactory;
import com.tencent.wegame.video.danmaku.DanmakuConfig;
import com.tencent.wegame.videoplayer.common.player.VideoPlayer;
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo;
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo;
import com.tencent.wegame.videoplayer.common.player.VideoType2;

import java.util.Collections;
import java.util.HashMap;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * The screen a game's stream plays on (intent extra "videoPath"): the app's player shows the video,
 * the key panels (control, esc and keyboard views) lie over it while the game shows, the loading
 * view shows how far the start has come, and the exit box tells why the game ended (confirm leaves,
 * retry plays the stream again). With checkLongTimeNoOperation on, the idle box appears after
 * IDLE_MS without a touch and counts IDLE_COUNTDOWN_S seconds down to leaving, unless the user
 * plays on.
 */
public class BaseVideoActivity extends AppCompatActivity {

    /**
     * 5 * 60 * 1000 is 300000 ms, or five minutes without a touch.
     */
    private static final long IDLE_MS = 5 * 60 * 1000;
    private static final int IDLE_COUNTDOWN_S = 30;

    /**
     * The start's progress: its bar and its percent text.
     */
    public static class LoadingView {
        private final ProgressBar bar;
        private final TextView text;

        LoadingView(View group) {
            bar = group.findViewById(ViewIds.link_progress_bar);
            text = group.findViewById(ViewIds.link_progress_text);
        }

        public void setProgress(int percent) {
            bar.setProgress(percent);
            text.setText(percent + "%");
        }
    }

    protected View mControlView;
    protected View mEscView;
    protected LoadingView mLoadingView;
    protected String mVideoPath;
    protected boolean mFinishExcuted;
    protected boolean mShowExitMessageBox;
    protected boolean checkLongTimeNoOperation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup videoContainer;
    private View keyboardView;
    private View loadingGroup;
    private View exitBox;
    private View idleBox;
    private VideoPlayer player;
    private String playingUrl;
    private boolean gameShown;
    private long lastOperation;
    private int countdown;

    /**
     * Reposts itself every second; onPause's removeCallbacks is what stops the loop.
     */
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            checkIdle();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.activity_for_game);
        mVideoPath = getIntent().getStringExtra("videoPath");
        videoContainer = findViewById(ViewIds.video_view);
        mControlView = findViewById(ViewIds.control_view);
        mEscView = findViewById(ViewIds.esc_view);
        keyboardView = findViewById(ViewIds.keyboard_button);
        loadingGroup = findViewById(ViewIds.viewgroup_loading);
        mLoadingView = new LoadingView(loadingGroup);
        exitBox = findViewById(ViewIds.viewgroup_msgbox_exit);
        idleBox = findViewById(ViewIds.long_time_no_operation_msg_box);
        findViewById(ViewIds.msgbox_exit_confirm_btn).setOnClickListener(v -> finish());
        findViewById(ViewIds.msgbox_exit_retry_btn).setOnClickListener(v -> {
            // Hides the box first, which also lets the idle check run again, then plays the last
            // URL with the kept player or a new one.
            showExitMessageBox(false, null, null, false);
            startVideoPlay(playingUrl);
        });
        findViewById(ViewIds.continue_play).setOnClickListener(v -> hideLongTimeNoOperationMessageBox());
        // Idle time counts from creation until a touch or showGame resets it.
        lastOperation = SystemClock.uptimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks run only while resumed, so the countdown pauses in the background. lastOperation
        // isn't reset here, so a long pause can open the idle box on the first check after
        // resuming.
        handler.post(idleCheck);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(idleCheck);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopVideoPlay(true);
        super.onDestroy();
    }

    @Override
    public void finish() {
        mFinishExcuted = true;
        // Releasing here stops the stream at once; the later onDestroy finds no player and returns
        // early.
        stopVideoPlay(true);
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch, handled or not, counts as activity. A touch does not hide an idle box that
        // is already showing; only the continue button does.
        lastOperation = SystemClock.uptimeMillis();
        return super.dispatchTouchEvent(event);
    }

    protected void showLoading(boolean show) {
        loadingGroup.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the key panels over the stream.
     */
    protected void showGame(boolean show) {
        gameShown = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        mControlView.setVisibility(visibility);
        mEscView.setVisibility(visibility);
        keyboardView.setVisibility(visibility);
        // Showing or hiding the game restarts the idle timer.
        lastOperation = SystemClock.uptimeMillis();
    }

    protected void startVideoPlay(String url) {
        playingUrl = url;
        // Built once as a live IJK player attached to the video container; later calls only load
        // the new URL.
        if (player == null) {
            DanmakuConfig config = new DanmakuConfig();
            config.setShowCover(false);
            config.setCheckMobileNetwork(false);
            config.setLive(true);
            player = VideoPlayerFactory.Companion.getInstance().createPlayerByType(this, config, PlayerType2.IJK);
            player.attachView(this, videoContainer);
        }
        VideoPlayerInfo info = new VideoPlayerInfo(Collections.singletonList(new VideoStreamInfo("", url, "")));
        player.play(this, "", info, VideoType2.VIDEO_TYPE_URL_LIVE, new HashMap<>());
        player.start();
    }

    /**
     * Stops the stream; release also lets the player go (a stopped one can play again).
     */
    protected void stopVideoPlay(boolean release) {
        if (player == null) {
            return;
        }
        player.stop();
        if (release) {
            player.release();
            // Cleared so the next startVideoPlay builds a fresh player.
            player = null;
        }
    }

    protected void showExitMessageBox(boolean show, String title, String content, boolean canRetry) {
        mShowExitMessageBox = show;
        exitBox.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        ((TextView) findViewById(ViewIds.msgbox_exit_title_text)).setText(title);
        ((TextView) findViewById(ViewIds.msgbox_exit_content_text)).setText(content);
        // The retry button and its spacer show or hide together.
        int retry = canRetry ? View.VISIBLE : View.GONE;
        findViewById(ViewIds.msgbox_exit_retry_btn).setVisibility(retry);
        findViewById(ViewIds.msgbox_exit_btn_space).setVisibility(retry);
    }

    protected void hideLongTimeNoOperationMessageBox() {
        idleBox.setVisibility(View.GONE);
        lastOperation = SystemClock.uptimeMillis();
    }

    private void checkIdle() {
        // No check runs while the idle feature is off, the key panels are hidden, or the exit box
        // is up.
        if (!checkLongTimeNoOperation || !gameShown || mShowExitMessageBox) {
            return;
        }
        if (idleBox.getVisibility() == View.VISIBLE) {
            // Example: the box opens at 30; thirty one-second ticks bring it to 0 and finish the
            // screen.
            countdown--;
            if (countdown <= 0) {
                finish();
                return;
            }
        } else if (SystemClock.uptimeMillis() - lastOperation >= IDLE_MS) {
            countdown = IDLE_COUNTDOWN_S;
            idleBox.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        ((TextView) findViewById(ViewIds.no_operation_count_down)).setText(String.valueOf(countdown));
    }
}
