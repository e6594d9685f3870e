package com.tencent.wegame.core.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.wegame.core.AppStringRes;
import com.tencent.wegame.core.ColorResources;
import com.tencent.wegame.framework.common.app.AppInfo;

public class ExpandTextView extends AppCompatTextView {
    private int collapsedMaxLines;  //折叠的最大行数
    private SpannableString expandSpan;   //“展开”不可编辑文本
    private SpannableString collapseSpan;   //“收起”不可编辑文本
    private String fullText; //全部内容
    private String expandLabel;
    private String collapseLabel;

    /**
     * Width that buildLayout measures against: the view width, or the screen width before layout.
     */
    private int layoutWidth = 0;

    public ExpandTextView(Context context) {
        super(context);
        this.collapsedMaxLines = 3;
        this.collapseSpan = null;
        this.expandSpan = null;
        expandLabel = AppInfo.getString(AppStringRes.expand_text_view);
        collapseLabel = AppInfo.getString(AppStringRes.expand_text_view_1);
        createExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.collapsedMaxLines = 3;
        this.expandSpan = null;
        this.collapseSpan = null;
        expandLabel = AppInfo.getString(AppStringRes.expand_text_view);
        collapseLabel = AppInfo.getString(AppStringRes.expand_text_view_1);
        createExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.collapsedMaxLines = 3;
        this.expandSpan = null;
        this.collapseSpan = null;
        expandLabel = AppInfo.getString(AppStringRes.expand_text_view);
        collapseLabel = AppInfo.getString(AppStringRes.expand_text_view_1);
        createExpandSpan();
    }

    /**
     * 创建展开文本
     */
    private void createExpandSpan() {
        expandSpan = new SpannableString(expandLabel);
        CommentDisplay expandClick = new CommentDisplay(getContext(),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls super directly so collapsedMaxLines keeps the collapsed value
                        // while the view is expanded.
                        ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
                        setExpandText(fullText);
                    }
                }, ColorResources.C1);

        expandSpan.setSpan(expandClick, 0, expandLabel.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 创建收起文本
     */
    private void createCollapseSpan() {
        collapseSpan = new SpannableString(collapseLabel);
        CommentDisplay closeClick = new CommentDisplay(getContext(),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExpandTextView.super.setMaxLines(collapsedMaxLines);
                        setCloseText(fullText);
                    }
                }, ColorResources.C1);

        collapseSpan.setSpan(closeClick, 0, collapseLabel.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    }

    @Override
    public void setMaxLines(int line) {
        // Records the collapsed limit used both for truncation and for the collapse action.
        this.collapsedMaxLines = line;
        super.setMaxLines(line);
    }

    public void setCloseText(CharSequence forward) {
        if (expandSpan == null) {
            createExpandSpan();
        }
        this.fullText = forward.toString();
        String text = fullText;
        int line = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            line = getMaxLines();
        } else {
            line = collapsedMaxLines;
        }
        // Falls back to collapsedMaxLines when getMaxLines reports 0.
        if (line == 0) {
            line = collapsedMaxLines;
        }
        boolean showExpand = false;
        // A value of -1 means no line limit and skips truncation.
        if (line != -1) {
            Layout layout = buildLayout(text);
            int lineCount = layout.getLineCount();
            if (lineCount > line) {
                String newText = fullText;
                int start;
                // Cut at the end of the last allowed line, then drop one character at a time until
                // text, the ellipsis and the expand label fit within the limit; the loop stops at
                // an empty string.
                int end = layout.getLineEnd(line - 1);
                newText = newText.substring(0, end).trim();
                Layout l = buildLayout(newText + "..." + expandSpan);
                while (l.getLineCount() > line
                        && (start = newText.length() - 1) != -1) {
                    newText = newText.substring(0, start);
                    l = buildLayout(newText + "..." + expandSpan);
                }

                text = newText + "...";


                showExpand = true;
            }
        }
        setText(text);

        if (showExpand) {
            // The span is appended after setText so its click span stays live; LinkMovementMethod
            // is needed for the span to receive taps.
            append(expandSpan);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setExpandText(String forward) {
        if (collapseSpan == null) {
            createCollapseSpan();
        }
        String text = forward;

        Layout layout = buildLayout(text);
        int lineCount = layout.getLineCount();
        Layout l = buildLayout(text + collapseLabel);
        // If adding the collapse label would wrap onto a new line, the label is moved to its own
        // line.
        if (l.getLineCount() > lineCount) {
            // Uses fullText rather than the argument, so the setCloseText call must come first.
            text = fullText + "\n";
        } else {
            text = fullText;
        }

        String newText = text;
        setText(newText);
        append(collapseSpan);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private Layout buildLayout(String text) {
        Layout l;
        layoutWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int width = Math.max(1, layoutWidth - getPaddingLeft() - getPaddingRight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            l = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
                    getLineSpacingExtra(), false);
        } else {
            l = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        }
        return l;
    }
}
