/*
 * Binds the list's empty item according to the state EmptyItem keeps. The hidden state collapses
 * the row, and the loading state shows PageHelper's loading view. Otherwise errorCode decides
 * between the empty view and the error view with a retry. When visible, the row takes
 * getEmptyHeight() if that is positive and otherwise wraps its content.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wegame.dslist.EmptyItem;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.framework.common.page.PageHelper;

import app.feed.core.FeedViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's empty item of a DS list: a page state (loading, empty, load error with a retry that
 * reloads the list) filling the height the headers leave; collapsed while the list has rows.
 */
public class DslListItem extends EmptyItem {
    private static final String EVT_CENTER_LOADING_TO_REFRESH = "_evt_center_loading_to_refresh";

    /**
     * When null, the source's errorMsg is shown, or the app's default string if that is empty too.
     */
    private String emptyText;

    public DslListItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return com.tencent.wegame.framework.moment.LayoutResourceIds.layout_wg_empty_item;
    }

    /**
     * The text of the empty state, in place of the source's message.
     */
    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * Whether the empty (or error) state shows.
     */
    public boolean getEmptyEnabled() {
        return getState() == STATE_EMPTY;
    }

    @Override
    public void onBindViewHolder(FeedViewHolder viewHolder, int position) {
        View itemView = viewHolder.itemView;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Item holders are reused, so the hidden branch sets both GONE and a zero height, and the
        // visible branch below restores both.
        if (getState() == STATE_HIDDEN) {
            itemView.setVisibility(View.GONE);
            if (params != null) {
                params.height = 0;
                itemView.setLayoutParams(params);
            }
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        if (params != null) {
            params.height = getEmptyHeight() > 0 ? getEmptyHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(params);
        }
        // Without the page helper root in the layout, only the sizing above applies.
        View root = viewHolder.findViewById(DslListIds.page_helper_root_view);
        if (root == null) {
            return;
        }
        // A new PageHelper is made over the same root view on each bind.
        PageHelper pageHelper = new PageHelper(root);
        if (getState() == STATE_LOADING) {
            pageHelper.showLoading();
        } else if (errorCode == 0) {
            // Any non-null emptyText, even an empty one, replaces errorMsg; an empty result then
            // takes the app's default string.
            String text = emptyText != null ? emptyText : errorMsg;
            if (TextUtils.isEmpty(text)) {
                text = AppInfo.getString(DslListStringIds.layout_wg_empty_state_view);
            }
            // No retry action is given in the empty state.
            pageHelper.showEmpty(errorCode, text, null);
        } else {
            pageHelper.showError(errorCode, errorMsg, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // The retry only posts the event; the reload is left to whoever handles it.
                    postEvent(EVT_CENTER_LOADING_TO_REFRESH, null);
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
