/*
 * Factory for the action bar controllers that ViewControllerManager registers. In onCreateBar,
 * TitleActionBar creates a SimpleActionBarView, binds it to the activity's action_bar view and
 * shows the stored title. In onAttachContent it inflates the content layout into
 * content_view_stub. All its setters act on that bar view, so they need onCreateBar to have run
 * first. EmptyActionBar adds no behavior to the base controller.
 */
package com.tencent.wegame.core.appbase;

import android.app.Activity;
import android.view.View;

import com.tencent.wegame.core.CoreIds;
import com.tencent.wegame.core.LayoutResources;

public class ActionBarBuilder {

    public static TitleActionBar title(CharSequence title, int layoutId) {
        return new TitleActionBar(title, layoutId);
    }

    public static EmptyActionBar empty(int layoutId) {
        return new EmptyActionBar(layoutId);
    }

    public static class EmptyActionBar extends BaseActionBarBuilder {

        public EmptyActionBar(int layoutId) {

        }

        @Override
        protected void onCreateBar(Activity activity) {
            super.onCreateBar(activity);
        }
    }

    public static class TitleActionBar extends BaseActionBarBuilder {

        private CharSequence title;
        /**
         * Kept when the constructor receives layout id 0.
         */
        private int layoutResId = LayoutResources.activity_actionbar_base;
        /**
         * Null until onCreateBar; the setters below dereference it.
         */
        private SimpleActionBarView titleBar;

        public TitleActionBar(CharSequence title, int layoutResId) {
            this.title = title;

            if (layoutResId != 0) {
                this.layoutResId = layoutResId;
            }
        }

        @Override
        protected void onCreateBar(Activity activity) {
            super.onCreateBar(activity);
            titleBar = new SimpleActionBarView(activity);
            // The bar object is bound to the view with id action_bar from the activity's layout,
            // so the title is shown in that existing view.
            titleBar.attachView(activity.findViewById(CoreIds.action_bar));
            titleBar.setTitleText(title);
        }

        protected void setTitleTextColor(int textColor) {
            titleBar.setTitleTextColor(textColor);
        }

        @Override
        protected void onAttachContent(Activity activity) {
            super.onAttachContent(activity);
            ((GamePullDownController) activity).inflateContent(layoutResId, CoreIds.content_view_stub);
        }

        protected SimpleActionBarView getActionBarView() {
            return titleBar;
        }

        protected void setTitle(CharSequence title) {
            titleBar.setTitleText(title);
        }

        protected void setTitleTextSize(int unit, int value) {
            titleBar.setTitleTextSizeWithUnit(unit, value);
        }

        /**
         * Values of 0 or less are ignored, so, for example, 0 leaves the bar view's starting limit
         * of 10 ems.
         */
        public void setTitleMaxEms(int maxEms) {
            if (maxEms > 0) {
                titleBar.setTitleMaxEms(maxEms);
            }
        }

        protected void setOnClickListener(View.OnClickListener listener) {
            titleBar.setOnClickListener(listener);
        }
    }
}
