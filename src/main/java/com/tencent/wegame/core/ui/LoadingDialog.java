/*
 * Builds its whole content in code in the constructor: a centered vertical LinearLayout with an
 * indeterminate ProgressBar and a hidden TextView below it. setTitle is overridden to fill that
 * TextView rather than a window title, since the title bar is removed. Nothing else changes after
 * construction, so the dialog is shown and dismissed with the plain Dialog methods.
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
 * A dialog with a spinning progress indicator and an optional line of text under it, shown while
 * the caller waits for work to finish. setTitle sets that text.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // This must come before setContentView; without it the window would show a title bar above
        // the spinner.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 20dp in pixels for this display, e.g. 60 px at a density of 3. It pads all four sides,
        // and half of it (30 px) separates the text from the spinner.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        content.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        // Stays hidden until setTitle gives a non-empty text, so a dialog without text shows only
        // the spinner.
        messageView.setVisibility(View.GONE);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = padding / 2;
        content.addView(messageView, messageParams);

        setContentView(content);
    }

    /**
     * Shows the text under the progress indicator; an empty text hides the line.
     */
    @Override
    public void setTitle(CharSequence title) {
        // Dialog.setTitle is never called, so no window title is set; null and empty both hide the
        // line.
        messageView.setText(title);
        messageView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
