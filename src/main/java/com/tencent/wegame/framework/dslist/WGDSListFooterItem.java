/*
 * Binds the load-more footer row from the state that LoadMoreItem holds. Each bind reads
 * getState() and does one of three things: it shows the spinner with the loading text, shows the
 * error text with a retry tap, or collapses the row. The click listener is reset on every bind, so
 * a reused row never keeps a retry from an earlier state.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.wegame.dslist.LoadMoreItem;
import com.tencent.wegame.framework.common.app.AppInfo;

import app.feed.core.FeedViewHolder;

/**
 * The app's load-more footer of a DS list: a spinner with its text while the next page loads, the
 * failure text (tap to retry) when it failed, nothing otherwise.
 */
public class WGDSListFooterItem extends LoadMoreItem {

    public WGDSListFooterItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return com.tencent.wegame.framework.moment.LayoutResourceIds.layout_wg_load_more_item;
    }

    @Override
    public void onBindViewHolder(FeedViewHolder viewHolder, int position) {
        View itemView = viewHolder.itemView;
        // Both lookups are null-checked below, so a layout that lacks either view still binds.
        View loadingView = viewHolder.findViewById(DslListIds.loading_view);
        TextView tipView = viewHolder.findViewById(DslListIds.load_more_tip);
        switch (getState()) {
            case STATE_LOADING:
                itemView.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(null);
                setVisible(loadingView, true);
                if (tipView != null) {
                    tipView.setText(AppInfo.getString(DslListStringIds.w_g_loading_footer));
                }
                break;
            case STATE_ERROR:
                itemView.setVisibility(View.VISIBLE);
                setVisible(loadingView, false);
                if (tipView != null) {
                    // Without a message, the code alone is shown in brackets; for example,
                    // errorCode 404 with an empty errorMsg shows "(404)".
                    tipView.setText(TextUtils.isEmpty(errorMsg) ? "(" + errorCode + ")" : errorMsg);
                }
                // retry is copied into a local, so the tap runs the runnable present at bind time
                // even if the field changes later; when retry is null, no listener is set and a
                // tap does nothing.
                final Runnable action = retry;
                itemView.setOnClickListener(action == null ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.run();
                    }
                });
                break;
            default:
                // Every state other than loading and error collapses the row with GONE, so it
                // takes no space.
                itemView.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
                break;
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
