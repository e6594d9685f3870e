// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served): a player view that plays
// a url on the system MediaPlayer (one of GSY's own kernels) shared through GSYVideoManager, reports each step to its
// VideoAllCallBack, and handles the surface gestures (tap, double tap to pause/resume, drag to seek, volume and
// brightness). Its layout is getLayoutId()'s, whose view "surface_container" holds the video and "fullscreen" is the
// full-screen button; states use GSY's numbers (0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused,
// 6 completed, 7 error). The url is streamed as it is: no copy is cached on disk.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.Locale;

public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected ViewGroup mTextureViewContainer;
    protected View mFullscreenButton;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected VideoAllCallBack mVideoAllCallBack;

    private boolean autoFullWithSize;
    private MediaPlayer player;
    private View renderView;
    private int videoWidth;
    private int videoHeight;
    private long seekOnStart;
    private long pausedPosition;
    private int stateBeforeBuffering;

    private int touchSlop;
    private GestureDetector gestureDetector;
    private float downX;
    private float downY;
    private long gestureStartPosition;
    private long seekTimePosition = -1;
    private int gestureStartVolume;
    private float gestureStartBrightness;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
            mTextureViewContainer = findViewById(idOf("surface_container"));
            mFullscreenButton = findViewById(idOf("fullscreen"));
        }
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(context);
            addView(mTextureViewContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTextureViewContainer.setOnClickListener(this);
        mTextureViewContainer.setOnTouchListener(this);
        touchSlop = (int) (8 * context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }
        });
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    /**
     * The layout of the view; 0 for none (the video then fills the view).
     */
    public int getLayoutId() {
        // Returns 0 here, so no controls are inflated; the library's StandardGSYVideoPlayer
        // returns its own standard layout with buttons and a progress bar.
        return 0;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * Whether full screen should follow the video's shape (landscape for wide videos).
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        // Only stored in this stub, which has no full-screen switch; the library reads it when
        // entering full screen to pick the orientation.
        this.autoFullWithSize = autoFullWithSize;
    }

    public boolean isAutoFullWithSize() {
        return autoFullWithSize;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /**
     * Sets the video to play next; startPlayLogic plays it.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        seekOnStart = 0;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        releasePlayer();
        final MediaPlayer mp = GSYVideoManager.instance().newPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> onPlayerPrepared(mp));
        mp.setOnCompletionListener(p -> {
            if (mp == player) {
                setState(CURRENT_STATE_AUTO_COMPLETE);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
                }
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (mp == player) {
                onPlayerError(what, extra);
            }
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (mp != player) {
                return false;
            }
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                stateBeforeBuffering = mCurrentState;
                setState(CURRENT_STATE_PLAYING_BUFFERING_START);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setState(stateBeforeBuffering);
            }
            return false;
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            layoutRenderView();
        });
        try {
            mp.setDataSource(getContext(), Uri.parse(mUrl));
            addRenderView();
            setState(CURRENT_STATE_PREPAREING);
            mp.prepareAsync();
        } catch (Exception e) {
            onPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
        if (mp != player) {
            return;
        }
        mp.start();
        if (seekOnStart > 0) {
            mp.seekTo((int) seekOnStart);
            seekOnStart = 0;
        }
        setState(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayerStarted(mUrl, mTitle, this);
        }
    }

    private void onPlayerError(int what, int extra) {
        setState(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this, what, extra);
        }
    }

    private boolean isPrepared() {
        return player != null && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START || mCurrentState == CURRENT_STATE_AUTO_COMPLETE);
    }

    public void onVideoPause() {
        if (player != null && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
            pausedPosition = player.getCurrentPosition();
            player.pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * Plays on after onVideoPause; with seek, from the exact position where it paused.
     */
    public void onVideoResume(boolean seek) {
        if (player != null && mCurrentState == CURRENT_STATE_PAUSE) {
            if (seek && pausedPosition > 0) {
                player.seekTo((int) pausedPosition);
            }
            player.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * Seeks to the position in ms; before the video is prepared, it starts from there.
     */
    public void seekTo(long position) {
        if (isPrepared()) {
            player.seekTo((int) position);
        } else {
            seekOnStart = position;
        }
    }

    public long getDuration() {
        return isPrepared() ? player.getDuration() : 0;
    }

    public long getCurrentPositionWhenPlaying() {
        if (player != null && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Stops the video and frees the player; setUp and startPlayLogic play again.
     */
    public void release() {
        releasePlayer();
        setState(CURRENT_STATE_NORMAL);
    }

    private void releasePlayer() {
        if (player != null) {
            MediaPlayer mp = player;
            player = null;
            GSYVideoManager.instance().releasePlayer(mp);
        }
        if (renderView != null) {
            mTextureViewContainer.removeView(renderView);
            renderView = null;
        }
        videoWidth = 0;
        videoHeight = 0;
    }

    /**
     * Only records the state; the library's player also shows or hides its controls for each
     * state, which this stub, having no controls, does not.
     */
    private void setState(int state) {
        mCurrentState = state;
    }

    private void addRenderView() {
        if (GSYVideoType.getRenderType() == GSYVideoType.SUFRACE) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (player != null) {
                        player.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (player != null) {
                        player.setDisplay(null);
                    }
                }
            });
            renderView = surfaceView;
        } else {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    if (player != null) {
                        player.setSurface(new Surface(texture));
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (player != null) {
                        player.setSurface(null);
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        }
        mTextureViewContainer.addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Sizes the video view to the video's aspect ratio: inside the view, or covering it for
     * GSYVideoType.SCREEN_TYPE_FULL.
     */
    private void layoutRenderView() {
        int width = mTextureViewContainer.getWidth();
        int height = mTextureViewContainer.getHeight();
        if (renderView == null || videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float scaleX = (float) width / videoWidth;
        float scaleY = (float) height / videoHeight;
        float scale = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_FULL ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        renderView.setLayoutParams(new LayoutParams((int) (videoWidth * scale), (int) (videoHeight * scale), Gravity.CENTER));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::layoutRenderView);
    }

    /**
     * Reports only taps on the video area; the library's view also handles its start button here.
     */
    @Override
    public void onClick(View v) {
        if (v == mTextureViewContainer && mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickBlank(mUrl, mTitle, this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                seekTimePosition = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - downX;
                float deltaY = y - downY;
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                }
                touchSurfaceMove(deltaX, deltaY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean moved = mChangePosition || mChangeVolume || mBrightness;
                if (mChangePosition && seekTimePosition >= 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    seekTo(seekTimePosition);
                }
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                return moved;
            default:
                break;
        }
        return mChangePosition || mChangeVolume || mBrightness;
    }

    /**
     * Picks the drag gesture once the finger has moved far enough: sideways seeks; up and down
     * sets the brightness on the left half and the volume on the right half.
     */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX > touchSlop && absDeltaX >= absDeltaY) {
            if (isPrepared()) {
                mChangePosition = true;
                gestureStartPosition = getCurrentPositionWhenPlaying();
            }
        } else if (absDeltaY > touchSlop) {
            if (downX < getWidth() * 0.5f) {
                mBrightness = true;
                Context context = getContext();
                gestureStartBrightness = context instanceof Activity
                        ? ((Activity) context).getWindow().getAttributes().screenBrightness : -1f;
                if (gestureStartBrightness < 0) {
                    gestureStartBrightness = 0.5f;
                }
            } else {
                mChangeVolume = true;
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                gestureStartVolume = audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    private void touchSurfaceMove(float deltaX, float deltaY) {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        if (mChangePosition) {
            long duration = getDuration();
            long position = gestureStartPosition + (long) (deltaX / width * duration);
            seekTimePosition = Math.max(0, Math.min(duration, position));
            showProgressDialog(deltaX, formatTime(seekTimePosition), (int) seekTimePosition, formatTime(duration), (int) duration);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onTouchScreenSeekPosition(mUrl, mTitle, this);
            }
        } else if (mChangeVolume) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volume = gestureStartVolume + (int) (-deltaY / height * max);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
            }
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onTouchScreenSeekVolume(mUrl, mTitle, this);
            }
        } else if (mBrightness) {
            Context context = getContext();
            if (context instanceof Activity) {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.screenBrightness = Math.max(0.01f, Math.min(1f, gestureStartBrightness - deltaY / height));
                ((Activity) context).getWindow().setAttributes(params);
            }
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onTouchScreenSeekLight(mUrl, mTitle, this);
            }
        }
    }

    /**
     * Called while dragging to seek, with the target position; the stand-in shows no progress
     * dialog of its own, subclasses may. The seek itself happens when the finger is lifted.
     */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    /**
     * A double tap pauses a playing video and plays a paused one.
     */
    protected void touchDoubleUp() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        }
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
