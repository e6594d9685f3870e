/*
 * Lays out in code a vertical column: a title TextView, a determinate horizontal ProgressBar as
 * wide as the dialog, and a progress TextView. Callers set the maximum with setMax, then move the
 * bar and set its text together with setProgress. The text is not derived from the numbers, so the
 * caller formats it. setTitle fills the top line, not a window title, because the title bar is
 * removed.
 */
package com.tencent.wegame.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a progress bar, a line of text above it (setTitle) and the progress as text under
 * it, shown while a long upload runs.
 */
public class ProgressDialog extends Dialog {

    private final TextView titleView;
    private final ProgressBar progressBar;
    private final TextView progressView;

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 20dp in pixels: padding on all sides, and half of it as the gap above the bar.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // Stays hidden until setTitle gives a non-empty text.
        titleView.setVisibility(View.GONE);
        content.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The horizontal style attribute makes a bar rather than a spinner; a ProgressBar's style
        // can only be given at construction.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Determinate, so setMax and setProgress move the bar; the maximum is ProgressBar's
        // default of 100 until setMax is called.
        progressBar.setIndeterminate(false);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = padding / 2;
        content.addView(progressBar, barParams);

        progressView = new TextView(context);
        progressView.setGravity(Gravity.CENTER);
        content.addView(progressView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMax(int max) {
        // Call this before setProgress, because ProgressBar clamps progress to the current
        // maximum: progress 150 with the default 100 shows a full bar.
        progressBar.setMax(max);
    }

    /**
     * Moves the bar to progress and shows text (e.g. "40%") under it.
     */
    public void setProgress(int progress, CharSequence text) {
        // Bar and text are set independently: setMax(200) then setProgress(50, "25%") fills a
        // quarter of the bar and shows the given text.
        progressBar.setProgress(progress);
        progressView.setText(text);
    }
}
