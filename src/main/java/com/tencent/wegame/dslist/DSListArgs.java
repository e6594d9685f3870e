/*
 * Holds a Bundle that DSListArgs and its Builder copy at each hand-off: build copies the builder's
 * bundle, toBundle copies it again, and a Builder made from a base starts from a copy. These
 * copies are shallow, which is why params and addHeaderHandler copy the nested Bundle or list
 * before changing it. Class options are stored as Serializable Class objects, and a null class
 * removes its key.
 */
package com.tencent.wegame.dslist;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import app.common.list.adapter.core.FeedItem;
import app.list.feed.core.adapter.FeedAdapter;

/**
 * The arguments of a DS list fragment: layout, bean source, footer items, adapter, headers,
 * behaviour flags, extra arguments and request params. A builder starts from a copy of other
 * arguments (a default configuration) and changes what it is told.
 */
public class DSListArgs {
    private final Bundle bundle;

    private DSListArgs(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        // Returns a new Bundle on each call, so a fragment that changes its arguments does not
        // change this object's top-level keys.
        return new Bundle(bundle);
    }

    public static class Builder {
        private final Bundle bundle;

        public Builder() {
            this(null);
        }

        public Builder(DSListArgs base) {
            // Starting from a copy of the base lets one default configuration be shared and
            // changed per screen without touching the default.
            bundle = base != null ? base.toBundle() : new Bundle();
        }

        public Builder setLayoutId(int layoutResId) {
            bundle.putInt("_ds_layout_res_id", layoutResId);
            return this;
        }

        public Builder beanSource(Class<? extends BeanSource> clazz) {
            putClass("_ds_bean_source_clazz", clazz);
            return this;
        }

        /**
         * null: no empty item.
         */
        public Builder emptyItem(Class<? extends EmptyItem> clazz) {
            putClass("_ds_empty_item_clazz", clazz);
            return this;
        }

        /**
         * The load-more footer item.
         */
        public Builder footerItem(Class<? extends LoadMoreItem> clazz) {
            putClass("_ds_load_more_clazz", clazz);
            return this;
        }

        /**
         * The item class that shows each bean of the list; it has a (Context, bean) constructor.
         */
        public Builder item(Class<? extends FeedItem> clazz) {
            putClass("_ds_item_clazz", clazz);
            return this;
        }

        /**
         * The decoration of the list's rows; it has a no-argument constructor.
         */
        public Builder decorator(Class<? extends RecyclerView.ItemDecoration> clazz) {
            putClass("_ds_decorator_clazz", clazz);
            return this;
        }

        public Builder adapter(Class<? extends FeedAdapter> clazz) {
            putClass("_bean_adapter_clazz", clazz);
            return this;
        }

        /**
         * Whether the next page loads by itself when the list is scrolled near its end.
         */
        public Builder autoLoadMore(boolean autoLoadMore) {
            bundle.putBoolean("_ds_auto_load_more", autoLoadMore);
            return this;
        }

        /**
         * Whether the empty item shows its loading state while the first page loads (it does
         * unless told otherwise).
         */
        public Builder showLoading(boolean show) {
            bundle.putBoolean("_ds_show_loading", show);
            return this;
        }

        public Builder setRefreshEnabled(boolean enabled) {
            // Stored inverted: setRefreshEnabled(false) puts true under the disallow key.
            bundle.putBoolean("_ds_always_disallow_pull_down", !enabled);
            return this;
        }

        /**
         * Extra fragment arguments; the list also shares them with its items and source.
         */
        public Builder setExtras(Bundle extras) {
            if (extras != null) {
                // Extras go into the top level alongside the builder's own keys. An extra with one
                // of the _ds_ keys above replaces that setting, while a setter called after
                // setExtras wins instead.
                bundle.putAll(extras);
            }
            return this;
        }

        /**
         * Request params, shared with the items and the source; they win over the arguments of
         * the same key.
         */
        public Builder params(Bundle params) {
            if (params == null) {
                return this;
            }
            Bundle all = bundle.getBundle("_ds_params");
            if (all == null) {
                all = new Bundle();
            } else {
                // Copied because, after the shallow copy, the nested Bundle may still belong to
                // the base arguments, and editing it in place would change them too.
                all = new Bundle(all);
            }
            // Merges into earlier params, and a key given twice keeps the later value. For
            // example, params(page=1) then params(page=2, size=20) leaves page 2 and size 20.
            all.putAll(params);
            bundle.putBundle("_ds_params", all);
            return this;
        }

        /**
         * Adds a header made by the handler class.
         */
        public Builder addHeaderHandler(Class<? extends HeaderHandler> clazz) {
            ArrayList<HeaderConfig> headers = bundle.getParcelableArrayList("_ds_header_cfg_list");
            if (headers == null) {
                headers = new ArrayList<>();
            } else {
                // Copied for the same shallow-copy reason as params; headers keep the order of the
                // calls.
                headers = new ArrayList<>(headers);
            }
            headers.add(new HeaderConfig(clazz, null));
            bundle.putParcelableArrayList("_ds_header_cfg_list", headers);
            return this;
        }

        public DSListArgs build() {
            // Copied so that further calls on this builder do not change arguments already built.
            return new DSListArgs(new Bundle(bundle));
        }

        private void putClass(String key, Class<?> clazz) {
            if (clazz == null) {
                bundle.remove(key);
            } else {
                bundle.putSerializable(key, clazz);
            }
        }
    }
}
