/*
 * Draws a vertical gradient of maskColor, from fully transparent at the top to almost opaque at
 * the bottom, as horizontal bands. The color comes from the first styled attribute, defaulting to
 * opaque black, while the context-only constructor leaves it 0. The view takes exactly the sizes
 * its measure specs give, whatever their mode.
 */
package com.tencent.wegame.homepage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.wegame.ResourceIds;

public class MaskColorView extends View {
    private int maskColor = 0;

    public MaskColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.MaskColorView);
        maskColor = typedArray.getColor(0, 0xff000000);
        typedArray.recycle();
    }
    public MaskColorView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        Rect r = new Rect();
        r.left = 0;
        r.right = getWidth();
        int h = getHeight();
        int itemH;
        if (h > 0) {
            int tp = 0;
            // Bands are about h/255 tall, at least 1: for h = 510 each is 2 px, starting at 0, 2,
            // … 508, the last with alpha 508*255/510 = 254, so alpha never reaches 255.
            itemH = h / 255;
            if (itemH == 0) itemH = 1;
            int bt = h;

            for (int n = tp; n < bt; n += itemH) {
                int a = (n - tp) * 255 / h;
                r.top = n;
                r.bottom = n + itemH;
                // Clips the final band when h is not a multiple of itemH.
                if (r.bottom > bt) r.bottom = bt;
                paint.setColor((a << 24) | (maskColor & 0xffffff));
                canvas.drawRect(r, paint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }
}
