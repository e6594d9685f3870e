// Stand-in for OutlineTextView (com.iambedant:OutlineTextView, not served here): a TextView whose text has an
// outline.
package com.iambedant.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** Draws the text twice: first stroked in the outline colour, then filled in the text colour. */
public class OutlineTextView extends AppCompatTextView {

    /**
     * The colour is fixed at black here, where the library takes the outline colour from an XML
     * attribute.
     */
    private final int outlineColor = Color.BLACK;
    private final float outlineWidth;
    private boolean drawingOutline;

    public OutlineTextView(Context context) {
        this(context, null);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The width is always one dp here, where the library takes it from an XML attribute.
        outlineWidth = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();
        drawingOutline = true;
        setTextColor(outlineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outlineWidth);
        super.onDraw(canvas);
        setTextColor(textColors);
        paint.setStyle(Paint.Style.FILL);
        drawingOutline = false;
        super.onDraw(canvas);
    }

    /** The colour swaps in onDraw must not schedule another draw. */
    @Override
    public void invalidate() {
        if (!drawingOutline) {
            super.invalidate();
        }
    }
}
