/*
 * Assembles DSListArgs through its Builder in one static call, passing the empty and footer items
 * as classes rather than instances.
 */
package com.tencent.wegame.framework.dslist;

import com.tencent.wegame.dslist.DSListArgs;

/**
 * The app's default DS list: the refreshable list layout, the app's empty item and load-more
 * footer, loading the next page by itself.
 */
public class ListConfig {

    public static DSListArgs defaultConfig() {
        return new DSListArgs.Builder()
                .setLayoutId(com.tencent.wegame.framework.moment.LayoutResourceIds.fragment_wg_refreshable_list)
                .emptyItem(DslListItem.class)
                .footerItem(WGDSListFooterItem.class)
                .autoLoadMore(true)
                .build();
    }
}
