package com.tencent.wegame.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.redpointtree.RedPointView;
import com.github.redpointtree.RedPointStyle;
import app.request.log.Logger;

/**
 * description : 未读消息的红点 <br>
 */


public class BadgeView extends RedPointView {

    /**
     * Style codes handled in onDraw are 1 to 5; any other value draws nothing.
     */
    private int style = 4;
    @ColorInt private int textColor = 0xFFFFFFFF;
    @ColorInt private int backgroundColor = Color.rgb(222, 44, 40);
    private String badgeText = "";
    private int gravity = Gravity.RIGHT | Gravity.TOP;

    private boolean hidden = true;

    private float textHeight;

    private Paint textPaint;
    private Paint backgroundPaint;
    private int textSize;
    private RectF rect = new RectF();

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The initial size is 1 dp; a readable size only comes from setTextSize, which
        // setCountText calls.
        textSize = dpToPx(context, 1);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // FrameLayout params are set here because setGravity casts getLayoutParams() to
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * 设置样式
     */
    public BadgeView setStyle(int style) {
        this.style = style;
        invalidate();
        return this;
    }

    /**
     * 设置所需要显示的位置
     */
    public BadgeView setGravity(int gravity) {
        this.gravity = gravity;
        // Throws ClassCastException if the view has since been given another kind of layout
        // params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.gravity = gravity;
        setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Width and height are in dp, for example 16 by 12 dp becomes 48 by 36 px at density 3.
     */
    public BadgeView setSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = dpToPx(getContext(), width);
        layoutParams.height = dpToPx(getContext(), height);
        setLayoutParams(layoutParams);
        return this;
    }

    public BadgeView setTextSize(int textSize) {
        this.textSize = spToPx(getContext(), textSize);
        textPaint.setTextSize(spToPx(getContext(), textSize));
        invalidate();
        return this;
    }

    /**
     * In POINT style only visibility follows the count and no number is shown.
     */
    public BadgeView setCountText(long count, long maxShowCount, String overFlowText) {
        if (getRedPointStyle() == RedPointStyle.POINT) {
            setCount(count);
            return this;
        }

        if (count <= 0) {
            hidden = true;
        } else {
            hidden = false;
        }
        // Counts at or below maxShowCount are shown as digits, one digit in a 12 dp square and two
        // or more in a 16 dp wide pill; larger counts show overFlowText in an 18 dp wide pill.
        if (count <= maxShowCount) {
            badgeText = String.valueOf(count);
            if (count < 10) {
                setTextSize(10);
                setSize(12, 12);
            } else {
                setTextSize(9);
                setSize(16, 12);
            }
        } else {
            setTextSize(8);
            badgeText = overFlowText;
            setSize(18, 12);
        }
        invalidate();
        return this;
    }

    /**
     * Shows an empty badge (a plain dot) when count is positive and hides it otherwise.
     */
    public void setCount(long count) {
        hidden = count <= 0;
        badgeText = "";
        invalidate();
    }

    /**
     * Any text, even empty, makes the badge visible.
     */
    public BadgeView setText(String text) {
        badgeText = text;
        hidden = false;
        invalidate();
        return this;
    }

    public String getBadgeText() {
        return badgeText;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hidden) {
            return;
        }

        // Uses the measured size, so nothing meaningful is drawn before the first measure pass.
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = fontMetrics.descent - fontMetrics.ascent;
        switch (style) {
            case 5:
                int measureSize = Math.min(getMeasuredHeight(), getMeasuredWidth());
                rect.set(0, 0, measureSize, measureSize);
                canvas.drawRect(rect, backgroundPaint);
                // Baseline offset centres the text vertically: half the text height minus the
                // descent lifts the baseline from the midpoint.
                canvas.drawText(badgeText, measureSize / 2.0f, measureSize / 2.0f + (textHeight / 2.0f - fontMetrics.descent),
                        textPaint);
                break;
            case 1:
                canvas.drawCircle(getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f, getMeasuredWidth() / 2, backgroundPaint);
                canvas.drawText(badgeText, getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f + (textHeight / 2.0f -
                        fontMetrics.descent), textPaint);
                break;
            case 2:
                canvas.drawRect(rect, backgroundPaint);
                canvas.drawText(badgeText, getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f + (textHeight / 2.0f -
                        fontMetrics.descent), textPaint);
                break;
            case 3:
                canvas.drawOval(rect, backgroundPaint);
                canvas.drawText(badgeText, getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f + (textHeight / 2.0f -
                        fontMetrics.descent), textPaint);
                break;
            case 4:
                // The corner radius is half the width converted from dp again, so on screens
                // denser than 1 the radius exceeds the height and the shape becomes a full pill.
                canvas.drawRoundRect(rect, dpToPx(getContext(), getMeasuredWidth() / 2), dpToPx(getContext(), getMeasuredWidth() / 2), backgroundPaint);
                canvas.drawText(badgeText, getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f + (textHeight / 2.0f -
                        fontMetrics.descent), textPaint);
                break;
            default:
                break;
        }

    }

    /**
     * Detaches from any previous parent first so the badge is never added twice.
     */
    public BadgeView attachTo(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return this;
        } else if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // When the target's parent is not a FrameLayout, the target is wrapped in a new
            // FrameLayout at the same index with the target's old layout params, so the badge can
            // overlay it.
            ViewGroup parentContainer = (ViewGroup) target.getParent();
            int index = ((ViewGroup) target.getParent()).indexOfChild(target);
            ((ViewGroup) target.getParent()).removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.setLayoutParams(target.getLayoutParams());
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(target);
            container.addView(this);
            parentContainer.addView(container, index);
        } else if (target.getParent() == null) {
            Log.e("BadgeView", "View must have a parent");

        }
        return this;
    }

    private int dpToPx(Context context, int dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, for example 12 dp at density 2.75 gives 33.5 and
        // becomes 33.
        return (int) ((float) dip * scale + 0.5F);
    }

    private int spToPx(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((float) sp * scale + 0.5F);
    }

    /**
     * 设置 bold 字符串
     */
    public void setBadgeBoldText(boolean isBold) {
        textPaint.setFakeBoldText(isBold);
        invalidate();
    }

    /**
     * Callback from the red point tree: counts above 99 show as "99+", and non-count styles show
     * an empty dot.
     */
    @Override
    public void notifyView(int unReadCount, @NonNull RedPointStyle style) {
        Logger.info("BadgeView", "RedPointView unReadCount:" + unReadCount + " , redPointStyle:" + style);
        if (unReadCount > 0) {
            setVisibility(VISIBLE);
            if (style == RedPointStyle.UNREAD_COUNT) {
                setCountText(unReadCount, 99, "99+");
            } else {
                setText("");
            }
        } else {
            // INVISIBLE keeps the badge's layout space so surrounding views do not shift.
            setVisibility(INVISIBLE);
        }
    }
}
