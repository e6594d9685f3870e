/*
 * Builds one TextView per Tab and keeps three things in step: the tabs list, the child views in
 * the same order, and selectedPosition. Each view's click listener captures its index and goes
 * through onTabTapped to selectTab, which sets the activated state of every view and then fires
 * the listener callbacks. A Tab points back at its view, so setting its title or icon redraws it
 * at once, and setTabs detaches the old tabs before building the new ones.
 */
package com.tencent.gpframework.tabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of equally wide tabs, each an icon above its title. One tab is selected at a time; its view
 * is activated, so icons given as a StateListDrawable on state_activated show their selected state.
 * A tap reports onTabClicked, then either onTabReselected (the selected tab) or onTabUnselected for
 * the old tab, onTabSelected and onTabChanged for the new one.
 */
public class TabBarView extends LinearLayout {

    /**
     * Packed ARGB colors: gray for normal tabs, near-black for the activated one.
     */
    private static final int TEXT_COLOR_NORMAL = 0xFF999999;
    private static final int TEXT_COLOR_SELECTED = 0xFF222222;

    private final List<Tab> tabs = new ArrayList<>();
    /**
     * -1 means no tab is selected, as after setTabs; the next selectTab then reports no
     * onTabUnselected.
     */
    private int selectedPosition = -1;
    private OnTabListener listener;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabListener(OnTabListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the tabs. The selection is cleared, so nothing is reported until selectTab or a tap.
     */
    public void setTabs(List<Tab> newTabs) {
        // Detaches the old tabs first so a Tab still held by the caller no longer redraws a view
        // that has left the bar.
        for (Tab tab : tabs) {
            tab.view = null;
        }
        tabs.clear();
        removeAllViews();
        selectedPosition = -1;
        for (int i = 0; i < newTabs.size(); i++) {
            final Tab tab = newTabs.get(i);
            final int position = i;
            TextView view = createTabView();
            tab.view = view;
            // Runs after the view is assigned; with a null view bindView would return without
            // drawing.
            tab.bindView();
            // Each click listener captures its index at build time, which matches the tab's index
            // in tabs since only setTabs fills the list.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabTapped(position);
                }
            });
            tabs.add(tab);
            // Width 0 with weight 1 makes every tab equally wide: five tabs in a 1000 px bar get
            // 200 px each.
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int position) {
        return tabs.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Selects the tab as a tap would, without onTabClicked; selecting the selected tab reports
     * onTabReselected.
     */
    public void selectTab(int position) {
        // Out-of-range positions, including -1 and any position on an empty bar, return without a
        // callback.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (position == selectedPosition) {
            if (listener != null) {
                listener.onTabReselected(position, tabs.get(position));
            }
            return;
        }
        int oldPosition = selectedPosition;
        selectedPosition = position;
        // Every view is set, not only the old and new one, so the activated views always match
        // selectedPosition.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setActivated(i == position);
        }
        // The index and views are updated before any callback, so getSelectedPosition() already
        // returns the new tab inside them; the order is unselected, selected, changed.
        if (listener != null) {
            if (oldPosition >= 0) {
                listener.onTabUnselected(oldPosition, tabs.get(oldPosition));
            }
            listener.onTabSelected(position, tabs.get(position));
            listener.onTabChanged(position, tabs.get(position));
        }
    }

    private void onTabTapped(int position) {
        if (listener != null) {
            // onTabClicked comes before the selection changes, so inside it getSelectedPosition()
            // still returns the old tab.
            listener.onTabClicked(position, tabs.get(position));
        }
        selectTab(position);
    }

    private TextView createTabView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setSingleLine(true);
        view.setCompoundDrawablePadding(dp(2));
        // The first matching state set wins: activated views take the selected color, and the
        // empty set matches every other view.
        view.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_activated}, new int[0]},
                new int[]{TEXT_COLOR_SELECTED, TEXT_COLOR_NORMAL}));
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    private int dp(float value) {
        // The cast truncates, e.g. 2 dp at density 2.75 is 5.5 and becomes 5 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One tab: a title and an icon. Changes show at once when the tab is in a bar.
     */
    public static class Tab {
        private String title;
        private Drawable icon;
        /**
         * Non-null only while the tab is in a bar; while null, setTitle and setIcon store the
         * value without drawing.
         */
        private TextView view;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
            bindView();
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
            bindView();
        }

        private void bindView() {
            if (view == null) {
                return;
            }
            view.setText(title);
            // setCompoundDrawables draws nothing without bounds, so an icon with empty bounds gets
            // its intrinsic size; bounds already set by the caller are kept.
            if (icon != null && (icon.getBounds().isEmpty())) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
            // Placed in the top slot, so the icon sits above the title.
            view.setCompoundDrawables(null, icon, null, null);
        }
    }

    /**
     * Tab events. Every method has an empty default, so a listener overrides only the events it
     * uses. The bar itself never scrolls, so it does not report onTabScrolled.
     */
    public interface OnTabListener {
        default void onTabSelected(int position, Tab tab) {
        }

        default void onTabReselected(int position, Tab tab) {
        }

        default void onTabUnselected(int position, Tab tab) {
        }

        default void onTabScrolled(int position, Tab tab) {
        }

        default void onTabClicked(int position, Tab tab) {
        }

        default void onTabChanged(int position, Tab tab) {
        }
    }
}
