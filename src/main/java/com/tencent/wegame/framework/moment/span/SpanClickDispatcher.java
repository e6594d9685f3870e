/*
 * Turns a raw touch on a TextView into a click on a ColorSpan. The point is moved into the text
 * layout's coordinates and mapped to a line and a character offset, and the first ColorSpan there
 * with a listener takes the event. DOWN is claimed so the gesture keeps coming, and the listener
 * runs on UP.
 */
package com.tencent.wegame.framework.moment.span;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Finds the clickable ColorSpan under a tap on a TextView and tells its listener, with the
 * line bounds of the tapped text (in the view's coordinates) and the span's data.
 */
public final class SpanClickDispatcher {

    public interface SpanClickListener {
        void onSpanClick(View view, Rect rect, SpanData spanData);
    }

    private SpanClickDispatcher() {
    }

    /**
     * Handles a touch event of the text view: true when it belongs to a clickable span (the tap
     * is told to the span's listener when the finger lifts).
     */
    public static boolean dispatch(TextView textView, MotionEvent event) {
        int action = event.getActionMasked();
        // MOVE and CANCEL return false, so the view's own handling sees them; a gesture that is
        // canceled after DOWN is never reported as a click.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }
        CharSequence text = textView.getText();
        Layout layout = textView.getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return false;
        }
        // Subtracting the total padding and adding the scroll turns view coordinates into layout
        // coordinates; for example, a tap at x 50 with 16 px of left padding and no scroll is x 34
        // in the layout.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = layout.getLineForVertical(y);
        // Taps in the empty space left or right of a line's text are ignored; otherwise
        // getOffsetForHorizontal would snap them to the nearest character of the line.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range returns the ColorSpans that touch the offset; when several overlap,
        // the first one with a listener wins.
        ColorSpan[] spans = ((Spanned) text).getSpans(offset, offset, ColorSpan.class);
        for (ColorSpan span : spans) {
            if (span.getClickListener() == null) {
                continue;
            }
            if (action == MotionEvent.ACTION_UP) {
                Rect rect = new Rect();
                layout.getLineBounds(line, rect);
                // getLineBounds gives layout coordinates, and this offset reverses the mapping
                // above, so the listener gets the rect in the view's coordinates.
                rect.offset(textView.getTotalPaddingLeft() - textView.getScrollX(),
                        textView.getTotalPaddingTop() - textView.getScrollY());
                span.getClickListener().onSpanClick(textView, rect, span.getSpanData());
            }
            // Returns true for both DOWN and UP, so the whole gesture is consumed; spans without a
            // listener are skipped and fall through to false.
            return true;
        }
        return false;
    }
}
