/*
 * A ClickableSpan whose colour is resolved once, in the constructor, from the resource id and
 * stored as a plain int, so an existing span keeps that colour.
 */
package com.tencent.wegame.core.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable stretch of text (e.g. ExpandTextView's "expand" / "collapse" labels): drawn in the
 * colour resource, without underline, and passes a tap on to its listener.
 */
public class CommentDisplay extends ClickableSpan {
    private final View.OnClickListener listener;
    private final int color;

    public CommentDisplay(Context context, View.OnClickListener listener, int colorRes) {
        this.listener = listener;
        this.color = ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void onClick(View widget) {
        // A null listener leaves the span drawn in its style but doing nothing on tap.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the link colour and underline that ClickableSpan would otherwise apply.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
