/*
 * Speed-dial gauge wrapped around the SectorAnimView found in its layout. It forwards start,
 * reverse and target calls to that view and installs interpolators that shape the sweep and report
 * each step. Each value step reaches OnValueChangedListener on the UI thread, while
 * OnSpeedChangedListener hears from SpeedInterpolator only while that interpolator accelerates.
 * startAnimation, decelerate and setDuration each replace the interpolator set before them, so
 * whichever of them ran last decides the curve. On its first layout the view makes itself and its
 * dial square.
 */
package com.tencent.bootuphelper.wiget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.wegame.core.util.thread.MainThreadPoster;
import com.tencent.wegame.moment.util.ScreenUtils;

import com.tencent.wegame.ViewIds;
import app.base.resource.LayoutResources;

import java.util.Random;

public class BulletDashBoardView extends FrameLayout {

    private int speed = 0;

    private SectorAnimView dashView = null;
    private boolean sizeApplied = false;

    private OnSpeedChangedListener speedListener = null;
    private OnValueChangedListener valueListener = null;

    private int duration = 2000;

    public BulletDashBoardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BulletDashBoardView(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BulletDashBoardView(@NonNull Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        ScreenUtils.getScreenWidth(getContext());
        //进度条宽度
        ScreenUtils.dpToPx(getContext(), 10.0F);
        //默认初始值
        speed = speed;

        LayoutInflater.from(getContext()).inflate(LayoutResources.layout_bullet_dashboard, this);

        dashView = findViewById(ViewIds.process_anim_view);
        // The field initializer has already set duration to 2000 when this runs, so the default
        // interpolator and the animation length both use 2000.
        dashView.setAnimInterpolator(new SpeedInterpolator(duration));
        dashView.setAnimDuration(duration);
        dashView.setIsClockwise(true);
        dashView.setIsRepeat(false);
        dashView.setStartAngle(164);
    }

    public void stopAnimation() {
        if (dashView != null) {
            //结束动画
            dashView.stopAnim();
            dashView.resetAnim();
        }
    }

    public void startAnimation() {
        if (dashView == null) {
            return;
        }

        // Replaces the SpeedInterpolator set by initView or setDuration with the base
        // interpolator, wrapped only to report each value.
        dashView.setAnimInterpolator(new SectorAnimView.AnimInterpolator() {
            @Override
            public int interpolate(int val) {
                int progress = super.interpolate(val);

                // Posted through MainThreadPoster so that the listener runs on the UI thread,
                // whatever thread calls interpolate.
                MainThreadPoster.runOnUiThread(() -> {
                    if (valueListener != null) {
                        valueListener.onValueChanged(val, progress);
                    }
                });

                return progress;
            }
        });
        dashView.startAnim();
    }

    public void decelerate() {
        SectorAnimView anim = dashView;
        if (anim == null) {
            return;
        }

        anim.resetAnim();
        anim.setAnimInterpolator(new SectorAnimView.AnimInterpolator() {
            @Override
            public int interpolate(int val) {
                int superProgress = super.interpolate(val);
                // Folds the base result back below val by its distance from val. If the base gives
                // 70 for val 100, progress is 100 - 30 = 70. If it gives 250, progress is 100 -
                // 150 = -50, which is clamped to 0 below.
                int progress = val - Math.abs(superProgress - val);

                MainThreadPoster.runOnUiThread(() -> {
                    if (valueListener == null) {
                        return;
                    }
                    if (progress > 0) {
                        valueListener.onValueChanged(val, progress);
                    } else {
                        valueListener.onValueChanged(val, 0);
                    }
                });

                if (progress > 0) {
                    return progress;
                }
                return 0;
            }
        });
        anim.startReverseAnim();
    }

    /**
     * Applied only on the first layout. The height is set to the measured width so the view is
     * square, and the same size is given to dashView. The flag stops setLayoutParams from
     * triggering this again on every layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!sizeApplied) {
            sizeApplied = true;
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = getMeasuredWidth();
            lp.height = lp.width;
            setLayoutParams(lp);
            ViewGroup.LayoutParams dashLp = dashView.getLayoutParams();
            dashLp.width = lp.width;
            dashLp.height = lp.height;
            dashView.setLayoutParams(dashLp);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
        // Builds a fresh SpeedInterpolator for the new duration, so its limit and end points move
        // with the duration and its speed starts again at 10.
        dashView.setAnimInterpolator(new SpeedInterpolator(duration) {
            @Override
            public int interpolate(int val) {
                int progress = super.interpolate(val);

                MainThreadPoster.runOnUiThread(() -> {
                    if (valueListener != null) {
                        valueListener.onValueChanged(val, progress);
                    }
                });

                return progress;
            }
        });
        dashView.setAnimDuration(duration);
    }

    public void setOnSpeedChangedListener(OnSpeedChangedListener listener) {
        speedListener = listener;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        valueListener = listener;
    }

    public void setAnimationTarget(int progress, int startAngle, int duration) {
        SectorAnimView anim = dashView;
        if (anim == null) {
            return;
        }

        anim.setAnimationTarget(progress, startAngle, duration);
    }

  public void setAnimationTargetWithRepeat(int progress, int startAngle, int duration,
      boolean repeatMode) {
    SectorAnimView anim = dashView;
    if (anim == null) {
      return;
    }

    anim.setAnimationTargetWithRepeat(progress, startAngle, duration, repeatMode);
  }

    /**
     * With no dashView this reports running, so isAnimationEnd then returns false.
     */
    public boolean isRunning() {
        SectorAnimView anim = dashView;
        if (anim == null) {
            return true;
        }
        return anim.isRunning();
    }

    /**
     * Three-phase curve over input values from 0 to duration. It adds a growing step until limit,
     * then a fixed step of 60 until endPosition, then returns a random value near the end. With
     * duration 2000, limit is 1333, acceleration is 50 / 1333 (about 0.0375), and endPosition is
     * 1900.
     */
    private class SpeedInterpolator extends SectorAnimView.AnimInterpolator {

        private int duration = 0;

        private float speed = 10;
        private float acceleration = 0.f;
        private int limit = 0; // 需要加速的范围
        private int endPosition = 0; // 模板动画结束的区间

        public SpeedInterpolator(int duration) {
            this.duration = duration;
            limit = (int) (duration * (2.f / 3));
            acceleration = computeAcceleration(limit);
            endPosition = (int) Math.floor(duration * 0.95f);
        }

        private int randomBetween(int big, int small) {
            Random random = new Random();
            // The result lies in [small, big - 1). For big 1999 and small 1900 it runs from 1900
            // to 1998. big and small must differ, since nextInt(0) throws.
            return random.nextInt(Math.abs(big - small)) + small;
        }

        private float computeAcceleration(int limit) {
            return Math.abs(50) * 1.f / limit;
        }

        @Override
        public int interpolate(int progress) {
            if (progress < limit) {
                // speed lives in the instance and grows by acceleration times itself on each call.
                // Starting at 10, the first call makes it 10.375 and returns progress + 10.
                float prevSpeed = speed;
                float newSpeed = speed + acceleration * speed;
                // The listener fires only when the floored speed jumps by 2 or more, which with
                // acceleration 0.0375 needs a speed above about 26.7.
                if (Math.floor(newSpeed) - Math.floor(prevSpeed) > 1) {
                    if (speedListener != null) {
                        speedListener.onSpeedChanged(prevSpeed, newSpeed);
                    }
                }
                speed = newSpeed;
                return progress + (int) Math.floor(speed);
            }
            if (progress > endPosition) {
                // Past endPosition the returned value no longer depends on progress.
                return randomBetween(duration - 1, endPosition);
            }
            // This also overwrites speed, so a later input below limit continues from 60 instead
            // of from the accelerated value.
            speed = 60.f;
            return progress + (int) speed;
        }
    }

    public void clearSegments() {
        if (dashView != null) {
            dashView.clearSegments();
        }
    }

    /**
     * The used-RAM arc, from start over width degrees of the dial; it grows with the animation.
     */
    public void setUsedBar(int start, int width, int color) {
        if (dashView != null) {
            dashView.addSegment(start, width, color, false);
        }
    }

    /**
     * The required-RAM arc; hasToShow draws it whole at once instead of growing with the
     * animation.
     */
    public void setRequiredBar(int start, int width, int color, boolean hasToShow) {
        if (dashView != null) {
            dashView.addSegment(start, width, color, hasToShow);
        }
    }

    /**
     * The boost: the dial winds back down.
     */
    public void startCleanAnimation() {
        decelerate();
    }

    public boolean isAnimationEnd() {
        return !isRunning();
    }

    public interface OnSpeedChangedListener {
        void onSpeedChanged(float prevSpeed, float nextSpeed);
    }

    public interface OnValueChangedListener {
        /**
         * The values are the int input and output of interpolate, widened to float.
         */
        void onValueChanged(float prevProgress, float nextProgress);
    }
}
