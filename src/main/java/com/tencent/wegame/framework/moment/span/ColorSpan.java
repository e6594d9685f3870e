/*
 * A character style that carries a color, an optional click listener and its SpanData.
 * SpanClickDispatcher looks up ColorSpans at the tapped offset and treats only those with a
 * listener as clickable, so a span without one only colors its text.
 */
package com.tencent.wegame.framework.moment.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Colors a stretch of text (without underline) and, when it has a click listener, makes it
 * clickable through SpanClickDispatcher with its SpanData.
 */
public class ColorSpan extends CharacterStyle {
    private final int color;
    private SpanData spanData;
    private SpanClickDispatcher.SpanClickListener clickListener;

    public ColorSpan(int color) {
        this.color = color;
    }

    public void setSpanData(SpanData spanData) {
        this.spanData = spanData;
    }

    public SpanData getSpanData() {
        return spanData;
    }

    public void setClickListener(SpanClickDispatcher.SpanClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SpanClickDispatcher.SpanClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        // Underline is cleared on the paint at every draw, so the span's text draws without one
        // even if the incoming paint had it set.
        paint.setUnderlineText(false);
    }
}
