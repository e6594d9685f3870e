/*
 * The activity that shows the cloud-game stream while a GameStateManager session runs. It
 * registers as a listener in onCreate and maps each state to loading progress, playback or
 * finishing. GameOver, reached from both finish and onDestroy, stops the session and unregisters
 * only once. onGameError shows an exit dialog instead of closing, and onResume restarts status
 * polling while playing.
 */
package com.tencent.gamelink.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;

import app.request.log.Logger;

/**
 * 云游戏画面显示
 */
@Keep
public class GameVideoActivity extends BaseVideoActivity implements GameStateManager.GameStateListener {
    private static final String TAG = "CloudGame GameVideoActivity";

    /**
     * Guards GameOver so stopGame2 and removeListener run once, whether finish or onDestroy comes
     * first.
     */
    private boolean mGameOver = false;

    @Override
    public void finish() {
        // If mFinishExcuted is already set, the whole call is skipped, including GameOver.
        if (mFinishExcuted) return;
        Logger.info(TAG, "finish=" + this);
        super.finish();
        GameOver();
    }

    private void GameOver() {
        if (!mGameOver) {
            Logger.warn(TAG, "GameOver=" + this);
            GameStateManager.getInstance().stopGame2();
            GameStateManager.getInstance().removeListener(this);
            mGameOver = true;
        }
    }

    public static void intentTo(Context activity, String path, String title) {
        activity.startActivity(newIntent(activity, path, title));
    }

    public static Intent newIntent(Context activity, String path, String title) {
        Intent intent = new Intent(activity, GameVideoActivity.class);
        intent.putExtra("videoPath", path);
        intent.putExtra("videoTitle", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate=" + this);
        super.onCreate(savedInstanceState);
        GameStateManager.getInstance().addListener(this);
        // Turns on the inactivity check. onGameError turns it off again.
        checkLongTimeNoOperation = true;
    }

    @Override
    protected void onDestroy()
    {
        Logger.warn(TAG, "onDestroy=" + this);
        super.onDestroy();
        GameOver();
    }

    @Override
    public void onGameStateChange(GameStateManager.GameState gameState, GameStateManager.GameState previousState, int eventCode, String msg) {
        switch (gameState)
        {
            // NONE falls through to STOP. While mShowExitMessageBox is set, the activity stays
            // open so the error dialog remains visible instead of finishing.
            case GAME_STATE_NONE:
                if (mShowExitMessageBox)
                    return;
                // 与 GAME_STATE_STOP 同样处理
            case GAME_STATE_STOP:
                if (mShowExitMessageBox)
                    return;
                finish();
                break;
            case GAME_STATE_PLAY:
                // The stream URL is read here, and GameStateManager sets it before entering PLAY.
                // The new Handler binds to the calling thread's Looper, and the loading view is
                // hidden after 2 s.
                mLoadingView.setProgress(100);
                startVideoPlay(GameStateManager.getInstance().getStreamUrl());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showLoading(false);
                    }
                }, 2000L);
                showGame(true);
                break;
            case GAME_STATE_WAIT_BUILD_GAME_SERVER:
                // Progress goes 20 for START, 90 for the wait, then 100 for PLAY.
                showLoading(true);
                mLoadingView.setProgress(90);
                break;
            case GAME_STATE_START:
                showLoading(true);
                mLoadingView.setProgress(20);
                break;
        }
    }

    @Override
    protected void onResume() {
        Logger.info(TAG, "onResume=" + this);
        super.onResume();

        // Polling is only restarted if the game is in PLAY.
        GameStateManager.getInstance().resumeReportGameStatus();
    }

    @Override
    public void onGameError(String title, String message) {
        Logger.warn(TAG, "onGameError=" + this);
        // Playback stops and the inactivity dialog is replaced by the exit dialog. The session's
        // own stop follows from GameStateManager.
        stopVideoPlay(false);
        hideLongTimeNoOperationMessageBox();
        checkLongTimeNoOperation = false;
        showExitMessageBox(true, title, message, false);
    }
}
