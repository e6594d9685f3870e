/*
 * Binds a moment bean to a feed row whose item view must be a FeedBaseView. The shared theme is
 * applied before the full bind, and a leading CommentDisplay payload is routed to a partial
 * refresh instead of a rebind; any other item view type throws.
 */
package com.tencent.wegame.framework.moment;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.wegame.framework.moment.model.CommentDisplay;
import com.tencent.wegame.framework.moment.model.MomentItem;

import app.feed.core.FeedViewHolder;
import lib.common.list.adapter.item.BaseItem;

import java.util.List;

public abstract class FeedAdapter <Bean extends MomentItem> extends BaseItem<Bean> {
    public FeedAdapter(Context context, Bean bean) {
        super(context, bean);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder holder, int position) {
        // The theme is set before bind because the view needs the theme's section pool to pick its
        // content section.
        if (holder.itemView instanceof FeedBaseView) {
            ((FeedBaseView) holder.itemView).setTheme((FeedContext) getContextData(FeedContext.themeKey));
            ((FeedBaseView) holder.itemView).bind(bean, position);
        } else {
            throw new ClassCastException("item view must be FeedItemView");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder viewHolder, int position, List<Object> payloads) {
        if (!(viewHolder.itemView instanceof FeedBaseView)) {
            throw new ClassCastException("item view must be FeedItemView");
        }

        if (payloads == null || payloads.size() == 0) {
            super.onBindViewHolder(viewHolder, position, payloads);
        }
        else {
            // Only the first payload is inspected, so a list like [CommentDisplay, other] still
            // takes the partial path.
            Object payload = payloads.get(0);
            if (payload instanceof CommentDisplay) {
                ((FeedBaseView) viewHolder.itemView).bindPayload(bean, (CommentDisplay) payload);
            } else {
                super.onBindViewHolder(viewHolder, position, payloads);
            }
        }
    }
}
