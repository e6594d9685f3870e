/*
 * Image view whose constructors all route through the three-argument form, which reads the begin
 * and end image attributes from the XML attribute set.
 */
package com.tencent.wegame.moment.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.tencent.wegame.moment.MomentResIds;
import com.tencent.wegame.moment.background.GradientBackground;

public class GradImageView extends AppCompatImageView implements GradientBackground {

    public GradImageView(Context context) {
        this(context, null);
    }

    public GradImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    /**
     * Null attributes, as passed by the one-argument constructor, skip reading entirely; the
     * finally block recycles the TypedArray even if reading throws.
     */
    public void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = null;
        try {
            // The attribute indices used below must belong to the MomentResIds.GradImageView
            // styleable obtained here.
            a = getContext().obtainStyledAttributes(attrs, MomentResIds.GradImageView);
            Drawable beginDrawable = a.getDrawable(MomentResIds.GradImageView_beginImage);
            Drawable endDrawable = a.getDrawable(MomentResIds.GradImageView_endImage);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }
}
