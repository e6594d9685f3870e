/*
 * Lays out the share items in two groups, primaryGroup and secondaryGroup, inherited from
 * ShareDialog. bindItem reports whether each inflated item is visible and primary. Visible views
 * are first collected into two lists, so each group's final count is known before any view is
 * added. addToGroup gives a fixed width of windowWidth / 4.5 when a group has more than four
 * items, and it marks the group visible.
 */
package com.tencent.wegame.share;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.wegame.common.share.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可横向滚动的分享方式列表样式
 */

public class ShareItemsDialog extends ShareDialog {
    private int windowWidth;

    public ShareItemsDialog(@NonNull Activity activity) {
        super(activity);
        // Read after super(), so it holds whatever width the parent constructor left in the window
        // attributes.
        windowWidth = getWindow().getAttributes().width;
    }

    @Override
    protected void populateItems(View.OnClickListener listener) {
        List<View> primaryItems = new ArrayList<>();
        List<View> secondaryItems = new ArrayList<>();
        for (int i = 0; i < shareItems.size(); ++i) {
            View view = LayoutInflater.from(getContext()).inflate(itemLayoutRes == 0 ? LayoutRes2.layout_share_item : itemLayoutRes, null);
            ItemResult result = bindItem(i, view, listener);
            if (result.visible) {
                if (result.primary) {
                    primaryItems.add(view);
                } else {
                    secondaryItems.add(view);
                }
            }
        }//endfor
        for (View view : primaryItems) {
            // The size passed is this group's own count, so each group chooses fixed or default
            // width on its own.
            addToGroup(primaryGroup, view, primaryItems.size());
        }
        for (View view : secondaryItems) {
            addToGroup(secondaryGroup, view, secondaryItems.size());
        }
        //当次要按钮都没有显示时，主要按钮特殊处理
        if (secondaryGroup.getVisibility() == View.GONE) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) primaryGroup.getLayoutParams();
            params.height = (int) DisplayUtil.dp2px(getContext(), 124);
            primaryGroup.setLayoutParams(params);
        }
    }

    private void addToGroup(ViewGroup group, View view, int size) {
        if (size > 4) {
            // For example, a 1080-pixel window width gives 240-pixel items.
            int width = (int) (windowWidth / 4.5);
            group.addView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            group.addView(view);
        }
        group.setVisibility(View.VISIBLE);
        if (group.getChildCount() <= 5) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
