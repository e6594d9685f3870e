package com.tencent.wegame.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.wegame.core.StyleableResources;

import java.lang.ref.WeakReference;

public class LoadingView extends View {
    /**
     * Holds the view weakly so a pending message does not keep a detached view alive; once the
     * view is collected the loop stops.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<LoadingView> viewRef;

        ProgressHandler(LoadingView v) {
            viewRef = new WeakReference<LoadingView>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            LoadingView view = viewRef.get();
            if(view != null) {
                // Adds 0.01 every 10 ms, which is about 1.0 of progress per second.
                view.updateProgress(0.01f);
                // Clearing before re-sending keeps exactly one pending tick.
                removeMessages(0);
                sendEmptyMessageDelayed(0, LOADING_INTERVAL);
            }
        }
    }

    private ProgressDrawable progressDrawable;
    private Handler handler;

    private boolean manualMode;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public LoadingView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableResources.LoadingView, defStyleAttr, defStyleRes);

        Drawable d = a.getDrawable(StyleableResources.LoadingView_loadingImage);
        setProgressDrawable(d);

        a.recycle();

        handler = new ProgressHandler(this);
    }

    protected void startAnimation() {
        handler.removeMessages(0);
        // Clears earlier ticks so repeated starts do not speed the animation up.
        handler.sendEmptyMessageDelayed(0, 0);
    }

    protected void reset() {
        setProgress(0);
        handler.removeMessages(0);
    }

    public float getProgress() {
        return progressDrawable == null ? 0 : progressDrawable.getProgress();
    }

    public ProgressDrawable getProgressDrawable() {
        return progressDrawable;
    }

    public void updateProgress(float progress) {
        if(progressDrawable == null) {
            return;
        }

        progressDrawable.addProgress(progress);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if(progressDrawable == null) {
            return;
        }

        canvas.drawColor(Color.TRANSPARENT);
        progressDrawable.setBounds(0, 0, getWidth(), getHeight());
        progressDrawable.draw(canvas);
    }

    public void setManualMode(boolean manual) {
        this.manualMode = manual;
    }

    public void setProgress(float progress) {
        if(progressDrawable == null) {
            return;
        }

        progressDrawable.setProgress(progress);
        invalidate();
    }

    public void setProgressBitmap(Bitmap progressBitmap) {
        this.progressDrawable = new ProgressDrawable(getResources(), progressBitmap);
        invalidate();
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        // Only BitmapDrawable is supported; other drawables or null leave the current progress
        // drawable unchanged.
        if(progressDrawable instanceof BitmapDrawable) {
            setProgressBitmap(((BitmapDrawable)progressDrawable).getBitmap());
        }
    }

    public void setProgressDrawableRes(int d){
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), d, null);
        setProgressDrawable(drawable);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // In manual mode visibility changes neither start nor reset the animation; the caller
        // drives progress.
        if(manualMode) {
            return;
        }

        if(visibility == VISIBLE) {
            startAnimation();
        } else {
            // Any non-VISIBLE state resets progress to 0 and stops the tick loop.
            reset();
        }
    }

    private static final int LOADING_INTERVAL = 10;
}
