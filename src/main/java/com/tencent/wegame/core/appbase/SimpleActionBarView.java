/*
 * Action bar view that builds a fixed layout on CommonActionBarView: a hidden bold title in the
 * middle, a back button on the left and a hidden indeterminate progress bar on the right. The
 * title stays hidden until a title setter gets a usable value, that is non-null text, a non-zero
 * color resource or a positive size. Such a value is applied and also shows the title. The back
 * button finishes the hosting activity unless a BackClickListener is set. Zero ids and sizes of 0
 * or less are ignored rather than rejected.
 */
package com.tencent.wegame.core.appbase;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gpframework.actionbar.CommonActionBarView;
import com.tencent.gpframework.actionbar.ImageActionBarItem;
import com.tencent.gpframework.actionbar.TextActionBarItem;
import com.tencent.wegame.core.ColorResources;
import com.tencent.wegame.core.DrawableResources;

import com.tencent.wegame.moment.util.ScreenUtils;
import lib.common.base.util.ResourceUtils;

public class SimpleActionBarView extends CommonActionBarView {
    public interface BackClickListener {
        void onBackClick();
    }

    private ImageView backButtonView;
    private ImageActionBarItem backButtonItem;

    private TextView titleView;
    /**
     * Stays null until ensureTitleImage adds an image item to the middle container.
     */
    private ImageView titleImageView;

    private ProgressBar progressBar;

    /**
     * When null, the default back click finishes the activity instead.
     */
    private BackClickListener backClickListener;

    public SimpleActionBarView(Context context) {
        this(context, null);
    }

    public SimpleActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        setDividerVisible(false);
        setBackgroundColor(ContextCompat.getColor(getContext(), ColorResources.C3));

        // add title text
        TextActionBarItem titleTextItem = new TextActionBarItem();
        titleTextItem.setTextColor(0xff000000);
        titleTextItem.setTextSize(18);
        titleView = addMiddleItem(titleTextItem);
        // Hidden at first, so a bar with no title shows nothing there; the title setters make it
        // visible.
        titleView.setVisibility(View.GONE);
        // At most 10 ems wide on a single line, with longer titles cut off by an ellipsis at the
        // end.
        titleView.setMaxEms(10);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLines(1);
        titleView.getPaint().setFakeBoldText(true);

        // add back button
        backButtonItem = new ImageActionBarItem();
        backButtonItem.setImageRes(DrawableResources.actionbar_back_black);
        backButtonItem.setClickListener(defaultBackClick);
        backButtonView = addLeftItem(backButtonItem);
        // This padding is in raw pixels, unlike the dp-converted padding used for the progress
        // bar.
        backButtonView.setPadding(20, 0, 20, 0);

        // add progress bar
        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminate(true);
        // 12 dp, for example 36 px at density 3.0, is applied to the top and bottom only.
        int padding = ScreenUtils.dpToPx(getContext(), 12);
        progressBar.setPadding(0, padding, 0, padding);
        addRightView(progressBar);
    }

    /**
     * Field initializers run after the super constructor and before the constructor body calls
     * init(), so this listener is already set when initViews gives it to the back button.
     */
    private View.OnClickListener defaultBackClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (backClickListener != null) {
                backClickListener.onBackClick();
            } else {
                // A context that is not an Activity, such as a wrapper context, makes the default
                // click do nothing.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    activity.finish();
                }
            }
        }
    };

    /**
     * Adds an image item only when the middle container has children and its last child is not an
     * ImageView, so repeated setTitleImage calls do not stack images after the title.
     */
    private void ensureTitleImage() {
        if (getMiddleContainer().getChildCount() > 0) {
            View lastChild = getMiddleContainer().getChildAt(getMiddleContainer().getChildCount() - 1);
            if (!(lastChild instanceof ImageView)) {
                ImageActionBarItem titleImageItem = new ImageActionBarItem();
                titleImageView = addMiddleItem(titleImageItem);
            }
        }
    }

    /**
     * 设置返回按钮的事件回调
     */
    public void setBackButtonClick(BackClickListener listener) {
        backClickListener = listener;
    }

    /**
     * 修改返回按钮图标
     */
    public void setBackButtonImage(int resId) {
        // Ids of 0 or less are ignored. A valid id also shows the button again after
        // setBackButtonVisible(false).
        if (resId > 0) {
            backButtonView.setImageResource(resId);
            setBackButtonVisible(true);
        }
    }

    /**
     * 设置返回按钮是否可见
     */
    public void setBackButtonVisible(boolean isVisible) {
        setViewVisible(backButtonView, isVisible);
    }

    /**
     * 设置右侧进度条是否可见
     */
    public void setProgressBarVisible(boolean isVisible) {
        setViewVisible(progressBar, isVisible);
    }

    /**
     * The title text view.
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 设置标题的事件回调
     */
    public void setTitleClick(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    /**
     * 设置标题图标
     */
    public void setTitleImage(int resId) {
        // Non-zero ids go through ensureTitleImage first, so the image item after the title is
        // reused or added before the resource is set.
        if (resId != 0) {
            ensureTitleImage();
            titleImageView.setImageResource(resId);
        }
    }

    /**
     * 设置标题的最大字数
     */
    public void setTitleMaxEms(int maxEms) {
        if (maxEms > 0) {
            titleView.setMaxEms(maxEms);
        }
    }

    /**
     * 设置标题的文字内容
     */
    public void setTitleText(CharSequence text) {
        // Null leaves both the text and the visibility unchanged. An empty string is applied and
        // still shows the title.
        if (text != null) {
            titleView.setText(text);
            setTitleVisible(true);
        }
    }

    /**
     * 设置标题的文字颜色
     */
    public void setTitleTextColor(int colorRes) {
        // The argument is a color resource id resolved through ResourceUtils, not a color value; 0
        // is ignored.
        if (colorRes != 0) {
            titleView.setTextColor(ResourceUtils.getColor(colorRes));
            setTitleVisible(true);
        }
    }

    /**
     * 设置标题的文字大小
     */
    public void setTitleTextSize(int sp) {
        // The size is in sp, as TextView.setTextSize(float) uses; values of 0 or less are ignored.
        if (sp > 0) {
            titleView.setTextSize(sp);
            setTitleVisible(true);
        }
    }

    /**
     * unit is a TypedValue unit constant passed to TextView.setTextSize(int, float); a value of 0
     * or less is ignored.
     */
    public void setTitleTextSizeWithUnit(int unit, int value) {
        if (value > 0) {
            titleView.setTextSize(unit, value);
            setTitleVisible(true);
        }
    }

    /**
     * 设置标题是否可见
     */
    public void setTitleVisible(boolean isVisible) {
        setViewVisible(titleView, isVisible);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden item gives up its space in the bar.
     */
    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
