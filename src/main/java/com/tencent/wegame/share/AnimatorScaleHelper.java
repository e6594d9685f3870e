/*
 * Reads and writes ValueAnimator's private static duration scale by reflection.
 * restoreAnimatorsIfDisabled sets the scale to 1 only when it reads exactly 0. Each failure is
 * printed and otherwise ignored.
 */
package com.tencent.wegame.share;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;

import java.lang.reflect.Field;

public class AnimatorScaleHelper {
    private static float getAnimatorDurationScale() {
        try {
            return getDurationScaleField().getFloat(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed read returns -1, which is never equal to 0, so restoreAnimatorsIfDisabled then
        // changes nothing.
        return -1;
    }

    @NonNull
    private static Field getDurationScaleField() throws NoSuchFieldException {
        Field sDurationScale = ValueAnimator.class.getDeclaredField("sDurationScale");
        sDurationScale.setAccessible(true);
        return sDurationScale;
    }

    public static void enableAnimators() {
        try {
            getDurationScaleField().setFloat(null, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void restoreAnimatorsIfDisabled() {
        if (Float.compare(getAnimatorDurationScale(), 0F) == 0) {
            enableAnimators();
        }
    }
}
