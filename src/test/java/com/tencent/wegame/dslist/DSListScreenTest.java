package com.tencent.wegame.dslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.wegame.framework.dslist.DslListIds;
import com.tencent.wegame.framework.dslist.DslListItem;
import com.tencent.wegame.framework.dslist.ListConfig;
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.list.adapter.core.FeedItem;
import app.feed.core.FeedContext;
import app.feed.core.FeedViewHolder;
import lib.base.item.registry.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * A DS list screen built the way the app builds its list pages (DSListArgs from the app's default
 * list configuration, a bean source, beans shown through the item registry): first page, pull to
 * refresh, load more when scrolled to the end, then the error and empty states of the empty item.
 */
@RunWith(RobolectricTestRunner.class)
public class DSListScreenTest {

    /** A page of rows kept by the test; refresh starts over, the page key is the next offset. */
    public static class RowSource implements BeanSource {
        static final List<String> rows = new ArrayList<>();
        static int errorCode;
        static final List<Object> pageKeys = new ArrayList<>();
        static final int PAGE = 20;

        @Override
        public void load(FeedContext ctx, boolean refresh, boolean silentLoading, Object pageKey,
                         LoadCallback<BeanSourceResult> callback) {
            pageKeys.add(pageKey);
            if (errorCode != 0) {
                callback.onResult(errorCode, "load failed", null);
                return;
            }
            int from = pageKey == null ? 0 : (Integer) pageKey;
            int to = Math.min(rows.size(), from + PAGE);
            BeanSourceResult result = new BeanSourceResult();
            List<Row> beans = new ArrayList<>();
            for (int i = from; i < to; i++) {
                beans.add(new Row(rows.get(i) + "@" + ctx.getContextData("tag")));
            }
            result.beans = beans;
            result.hasMore = to < rows.size();
            result.next = to;
            callback.onResult(0, "", result);
        }
    }

    public static class Row {
        final String text;

        Row(String text) {
            this.text = text;
        }
    }

    public static class RowItem extends FeedItem {
        final Row row;

        RowItem(Context context, Row row) {
            super(context);
            this.row = row;
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onBindViewHolder(FeedViewHolder viewHolder, int position) {
            TextView text = viewHolder.findViewById(android.R.id.text1);
            text.setText(row.text);
        }
    }

    private ActivityController<FragmentActivity> controller;
    private DSListFragment fragment;

    @Before
    public void setUp() {
        // as CoreApplicationLike.onCreate does at the app's start
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.tencent.wegame.core.AppContext.init(app);
        com.tencent.wegame.framework.common.app.AppInfo.init(app);
        RowSource.rows.clear();
        RowSource.pageKeys.clear();
        RowSource.errorCode = 0;
        for (int i = 0; i < 30; i++) {
            RowSource.rows.add("row" + i);
        }
        EventBus.getInstance().register(Row.class, (context, bean) -> new RowItem(context, bean));
    }

    private void open() {
        Bundle extras = new Bundle();
        extras.putString("tag", "list");
        DSListArgs args = new DSListArgs.Builder(ListConfig.defaultConfig())
                .setExtras(extras)
                .beanSource(RowSource.class)
                .build();
        fragment = new DSListFragment();
        fragment.setArguments(args.toBundle());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = recyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView recyclerView() {
        return ((RefreshableRecyclerView) fragment.getView().findViewById(DslListIds._refreshable_recycler_view_)).getRecyclerView();
    }

    private List<String> shownRows() {
        List<String> texts = new ArrayList<>();
        for (FeedItem item : fragment.getAdapter().getBodyItems()) {
            texts.add(((RowItem) item).row.text);
        }
        return texts;
    }

    private DslListItem emptyItem() {
        for (FeedItem item : fragment.getAdapter().getFooterItems()) {
            if (item instanceof DslListItem) {
                return (DslListItem) item;
            }
        }
        throw new AssertionError("no empty item");
    }

    @Test
    public void showsPagesRefreshesLoadsMoreAndShowsErrorAndEmptyStates() {
        open();
        // first page, through the registry, with the list's arguments shared with the source
        assertEquals(20, shownRows().size());
        assertEquals("row0@list", shownRows().get(0));
        assertEquals(null, RowSource.pageKeys.get(0));
        assertFalse(emptyItem().getEmptyEnabled());

        // pull to refresh: the source is asked again from the start and its new rows replace the old
        RowSource.rows.set(0, "fresh0");
        ((WGRefreshableRecyclerView) fragment.getView().findViewById(DslListIds._refreshable_recycler_view_)).startRefresh();
        idle();
        assertEquals(null, RowSource.pageKeys.get(1));
        assertEquals("fresh0@list", shownRows().get(0));
        assertEquals(20, shownRows().size());

        // scrolled to the end: the next page is asked with the key of the last one and appended
        recyclerView().scrollToPosition(fragment.getAdapter().getItemCount() - 1);
        recyclerView().scrollBy(0, 10);
        idle();
        assertEquals(20, RowSource.pageKeys.get(RowSource.pageKeys.size() - 1));
        assertEquals(30, shownRows().size());
        assertEquals("row29@list", shownRows().get(29));

        // nothing left: a refresh that brings no rows shows the empty state
        RowSource.rows.clear();
        ((WGRefreshableRecyclerView) fragment.getView().findViewById(DslListIds._refreshable_recycler_view_)).startRefresh();
        idle();
        assertEquals(0, shownRows().size());
        assertTrue(emptyItem().getEmptyEnabled());
        View emptyView = recyclerView().getLayoutManager().findViewByPosition(
                fragment.getAdapter().getAllItems().indexOf(emptyItem()));
        assertEquals(View.GONE, emptyView.findViewById(DslListIds.empty_retry_btn_view).getVisibility());

        // a failing load shows the error state with a retry that loads again
        RowSource.errorCode = -1;
        ((WGRefreshableRecyclerView) fragment.getView().findViewById(DslListIds._refreshable_recycler_view_)).startRefresh();
        idle();
        emptyView = recyclerView().getLayoutManager().findViewByPosition(
                fragment.getAdapter().getAllItems().indexOf(emptyItem()));
        TextView hint = emptyView.findViewById(DslListIds.empty_hint_view);
        assertEquals("load failed", hint.getText().toString());
        View retry = emptyView.findViewById(DslListIds.empty_retry_btn_view);
        assertEquals(View.VISIBLE, retry.getVisibility());

        RowSource.errorCode = 0;
        RowSource.rows.add("back");
        int asked = RowSource.pageKeys.size();
        retry.performClick();
        idle();
        assertEquals(asked + 1, RowSource.pageKeys.size());
        assertEquals("back@list", shownRows().get(0));
        assertFalse(emptyItem().getEmptyEnabled());
    }
}
