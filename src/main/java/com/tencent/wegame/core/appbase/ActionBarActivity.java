/*
 * Base activity that gives a screen a title action bar above its content. When the view host
 * attaches, it registers a TitleActionBar built from getDefaultTitle and getContentLayoutId. The
 * title and bar setters then look that controller up by class and act on its SimpleActionBarView.
 * Subclasses override the two hooks to change the starting title or layout, and use the add
 * methods to place image or text buttons on the right of the bar.
 */
package com.tencent.wegame.core.appbase;

import android.view.View;

import com.tencent.gpframework.actionbar.ImageActionBarItem;
import com.tencent.gpframework.actionbar.TextActionBarItem;
import com.tencent.wegame.core.CoreIds;
import com.tencent.wegame.core.LayoutResources;
import com.tencent.wegame.core.appbase.ActionBarBuilder.TitleActionBar;
import com.tencent.wegame.moment.util.ScreenUtils;

public class ActionBarActivity extends BaseActivity {

    public int getContentStubId() {
        return CoreIds.content_view_stub;
    }

    protected int getContentLayoutId() {
        return LayoutResources.activity_actionbar_base;
    }

    protected void setBackButtonClick(SimpleActionBarView.BackClickListener listener) {
        getSimpleActionBar().setBackButtonClick(listener);
    }

    protected void setBackButtonImage(int resId) {
        getSimpleActionBar().setBackButtonImage(resId);
    }

    public void setTitleText(CharSequence text) {
        findController(TitleActionBar.class).setTitle(text);
    }

    /**
     * The value reaches SimpleActionBarView.setTitleTextColor, which reads it as a color resource
     * id, not a color value, and ignores 0.
     */
    protected void setTitleTextColor(int textColor) {
        TitleActionBar titleActionBar = findController(TitleActionBar.class);
        titleActionBar.setTitleTextColor(textColor);
    }

    public void setTitleClick(View.OnClickListener listener) {
        findController(TitleActionBar.class).setOnClickListener(listener);
    }

    /**
     * An empty string is not null, so SimpleActionBarView.setTitleText still applies it and makes
     * the title view visible. The title is only left hidden and unset when this returns null.
     */
    protected CharSequence getDefaultTitle() {
        return "";
    }

    public void setActionBarDividerVisible(boolean isVisible) {
        getSimpleActionBar().setDividerVisible(isVisible);
    }

    public void setActionBarVisible(boolean isVisible) {
        getSimpleActionBar().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    protected void setActionBarBackgroundColor(int color) {
        getSimpleActionBar().setBackgroundColor(color);
    }

    /**
     * unit is a TypedValue unit constant such as COMPLEX_UNIT_SP. The bar view ignores a value of
     * 0 or less.
     */
    protected void setTitleTextSizeWithUnit(int unit, int value) {
        TitleActionBar action = findController(TitleActionBar.class);
        action.setTitleTextSize(unit, value);
    }

    protected void setTitleMaxEms(int maxEms) {
        findController(TitleActionBar.class).setTitleMaxEms(maxEms);
    }

    @Override
    protected void onAttachViewHost(ViewControllerManager manager) {
        super.onAttachViewHost(manager);
        // The content layout id goes to TitleActionBar, where 0 keeps its default
        // activity_actionbar_base layout.
        manager.addTitleActionBar(getDefaultTitle(), getContentLayoutId());
    }

    public SimpleActionBarView getSimpleActionBar() {
        TitleActionBar bar = findController(TitleActionBar.class);
        return bar.getActionBarView();
    }

    public ImageActionBarItem addActionBarButton(int resId, View.OnClickListener listener) {
        ImageActionBarItem item = new ImageActionBarItem();
        item.setImageRes(resId);
        item.setClickListener(listener);
        getSimpleActionBar().addRightItem(item);
        // 16 dp is converted for the current density, for example 32 px at density 2.0, and
        // applied to the left and right only.
        int padding = ScreenUtils.dpToPx(getContext(), 16);
        item.setPadding(padding, 0, padding, 0);
        return item;
    }

    public TextActionBarItem addActionBarText(String text, View.OnClickListener listener) {
        TextActionBarItem item = new TextActionBarItem();
        item.setClickListener(listener);
        getSimpleActionBar().addRightItem(item);
        // Fixed text color and a size of 14 for every text button added this way.
        item.setTextColor(0xff333333);
        item.setTextSize(14);
        // Null text is shown as an empty string.
        item.setText(text == null ? "" : text);
        int padding = ScreenUtils.dpToPx(getContext(), 16);
        item.setPadding(padding, 0, padding, 0);
        return item;
    }
}
