// Stand-in for overscroll-decor (me.everything:overscroll-decor-android 1.x, support-library version; not served here): the horizontal bounce decorator.
package me.everything.android.ui.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

/**
 * Lets a horizontally scrolling view be dragged past either end: the view is translated by a third of the finger's
 * travel and slides back when released. States and offsets go to the listeners as they change.
 */
public class HorizontalOverScrollBounceEffectDecorator implements IOverScrollDecor, View.OnTouchListener {

    private static final float DRAG_RATIO = 3f;
    private static final int BOUNCE_BACK_MS = 300;

    protected final IOverScrollDecoratorAdapter viewAdapter;
    private IOverScrollStateListener stateListener;
    private IOverScrollUpdateListener updateListener;
    private int state = IOverScrollState.STATE_IDLE;
    private float lastX = Float.NaN;

    public HorizontalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        getView().setOnTouchListener(this);
    }

    @Override
    public View getView() {
        return viewAdapter.getView();
    }

    @Override
    public void setOverScrollStateListener(IOverScrollStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
        updateListener = listener;
    }

    @Override
    public void detach() {
        getView().setOnTouchListener(null);
        getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                return onMove(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastX = Float.NaN;
                if (state == IOverScrollState.STATE_DRAG_START_SIDE || state == IOverScrollState.STATE_DRAG_END_SIDE) {
                    startBounceBack();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean onMove(MotionEvent event) {
        float x = event.getX();
        float dx = Float.isNaN(lastX) ? 0f : x - lastX;
        lastX = x;
        if (state == IOverScrollState.STATE_BOUNCE_BACK) {
            return true;
        }
        if (state == IOverScrollState.STATE_IDLE) {
            if (dx > 0 && viewAdapter.isInAbsoluteStart()) {
                setState(IOverScrollState.STATE_DRAG_START_SIDE);
            } else if (dx < 0 && viewAdapter.isInAbsoluteEnd()) {
                setState(IOverScrollState.STATE_DRAG_END_SIDE);
            } else {
                return false;
            }
        }
        // Divides the drag by three in both directions, where the library moves the view one to
        // one while it is dragged back toward rest.
        float offset = getView().getTranslationX() + dx / DRAG_RATIO;
        boolean backToRest = state == IOverScrollState.STATE_DRAG_START_SIDE ? offset <= 0 : offset >= 0;
        if (backToRest) {
            translate(0f, state);
            setState(IOverScrollState.STATE_IDLE);
            return false;
        }
        translate(offset, state);
        return true;
    }

    private void startBounceBack() {
        setState(IOverScrollState.STATE_BOUNCE_BACK);
        // Slides back at once over a fixed time, where the library first lets the view coast on
        // with the release velocity and then bounces back over a time that depends on the offset.
        ObjectAnimator bounceBack = ObjectAnimator.ofFloat(getView(), View.TRANSLATION_X, getView().getTranslationX(), 0f);
        bounceBack.setDuration(BOUNCE_BACK_MS);
        bounceBack.setInterpolator(new DecelerateInterpolator());
        bounceBack.addUpdateListener(animation -> notifyUpdate(state, (float) animation.getAnimatedValue()));
        bounceBack.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setState(IOverScrollState.STATE_IDLE);
            }
        });
        bounceBack.start();
    }

    private void translate(float offset, int forState) {
        getView().setTranslationX(offset);
        notifyUpdate(forState, offset);
    }

    private void notifyUpdate(int forState, float offset) {
        if (updateListener != null) {
            updateListener.onOverScrollUpdate(this, forState, offset);
        }
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        if (stateListener != null && oldState != newState) {
            stateListener.onOverScrollStateChange(this, oldState, newState);
        }
    }
}
