/*
 * Walks one live list fragment through its states by changing the backend's liveRooms between
 * steps: 25 rooms for paging and refresh, an empty array for the empty state, no key for the error
 * state, then 3 rooms for the retry. Every check goes through waitFor, which keeps laying out the
 * RecyclerView so rows get bound, and reads titles through shownRooms. The fragment field must be
 * set before any helper runs.
 */
package com.tencent.wegame.livestream.home;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.wegame.dslist.DSListFragment;
import com.tencent.wegame.framework.dslist.DslListIds;
import com.tencent.wegame.framework.dslist.DslListItem;
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView;
import com.tencent.wegame.livestream.R;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.service.business.LiveStreamServiceProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.list.adapter.core.FeedItem;
import lib.base.service.core.ServiceManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A list screen of the app on the backend stand-in's data: the live list of a game topic's tab, as
 * the live module builds it (LiveStreamServiceProtocol.createLiveFragment). First page, pull to
 * refresh, load more when scrolled to the end, then the empty state and the error state with its
 * retry.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListScreenTest {

    /**
     * The data starts empty; liveRooms is put in before the list is created.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{}");

    private DSListFragment fragment;

    /**
     * Rooms with live_id i and name "room" + i, so rooms(25) yields room0 to room24.
     */
    private static JsonArray rooms(int count) {
        JsonArray rooms = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject room = new JsonObject();
            room.addProperty("live_id", i);
            room.addProperty("room_name", "room" + i);
            rooms.add(room);
        }
        return rooms;
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 15 s of real time: run the device clock, lay the list out at 480 by 800
        // so new rows get bound, run again for work the layout posted, then check; on timeout the
        // failure lists the titles shown.
        long end = System.currentTimeMillis() + 15000;
        do {
            DeviceClock.run();
            RecyclerView rv = recyclerView();
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
            DeviceClock.run();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("the list did not get there; shows " + shownRooms());
    }

    private WGRefreshableRecyclerView listView() {
        return fragment.getView().findViewById(DslListIds._refreshable_recycler_view_);
    }

    private RecyclerView recyclerView() {
        return listView().getRecyclerView();
    }

    /** The rooms listed; the names of those on screen (the others are not bound). */
    private List<String> shownRooms() {
        // The size counts every body item; a row off screen or not yet bound adds an empty string,
        // so each name keeps its item's index.
        List<String> names = new ArrayList<>();
        for (FeedItem item : fragment.getAdapter().getBodyItems()) {
            View row = recyclerView().getLayoutManager().findViewByPosition(fragment.getAdapter().getAllItems().indexOf(item));
            names.add(row == null ? "" : ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    /**
     * The empty state is the first DslListItem among the footer items; without one the check fails
     * at once.
     */
    private DslListItem emptyItem() {
        for (FeedItem item : fragment.getAdapter().getFooterItems()) {
            if (item instanceof DslListItem) {
                return (DslListItem) item;
            }
        }
        throw new AssertionError("no empty item");
    }

    /**
     * Null while the empty item's row is not laid out.
     */
    private View emptyView() {
        return recyclerView().getLayoutManager().findViewByPosition(
                fragment.getAdapter().getAllItems().indexOf(emptyItem()));
    }

    @Test
    public void showsPagesRefreshesLoadsMoreAndShowsEmptyAndErrorStates() throws Exception {
        backend.data().add("liveRooms", rooms(25));
        Fragment live = ServiceManager.getService(LiveStreamServiceProtocol.class).createLiveFragment("7", null);
        fragment = (DSListFragment) live;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();

        // first page
        waitFor(() -> shownRooms().size() == 10);
        // Ten rows means the first page holds 10 of the 25 rooms.
        assertEquals("room0", shownRooms().get(0));
        assertFalse(emptyItem().getEmptyEnabled());

        // pull to refresh: the first page again, with the server's new rows
        backend.data().getAsJsonArray("liveRooms").get(0).getAsJsonObject().addProperty("room_name", "fresh0");
        // startRefresh reloads the first page, so the renamed room 0 must come first.
        listView().startRefresh();
        waitFor(() -> shownRooms().size() == 10 && shownRooms().get(0).equals("fresh0"));

        // scrolled to the end: the next page is appended
        recyclerView().scrollToPosition(fragment.getAdapter().getItemCount() - 1);
        // Scrolling to the last item and 10 px further reaches the end and asks for the next page,
        // taking the list from 10 to 20 items; the last 5 rooms would need a third page.
        recyclerView().scrollBy(0, 10);
        waitFor(() -> shownRooms().size() == 20);

        // no rooms: the empty state, without retry
        backend.data().add("liveRooms", new JsonArray());
        // add replaced the liveRooms array with an empty one, which must give the empty state with
        // its retry hidden.
        listView().startRefresh();
        waitFor(() -> shownRooms().isEmpty() && emptyItem().getEmptyEnabled() && emptyView() != null);
        assertEquals(View.GONE, emptyView().findViewById(DslListIds.empty_retry_btn_view).getVisibility());

        // a server error: the error state with a retry that loads again
        backend.data().remove("liveRooms");
        // Removing the key instead of emptying it is what makes the request fail; the error state
        // shows the retry button and a non-empty hint.
        listView().startRefresh();
        waitFor(() -> emptyView() != null
                && emptyView().findViewById(DslListIds.empty_retry_btn_view).getVisibility() == View.VISIBLE);
        assertTrue(!TextUtils.isEmpty(((TextView) emptyView().findViewById(DslListIds.empty_hint_view)).getText()));

        backend.data().add("liveRooms", rooms(3));
        // Retry loads the first page again and must show the 3 new rooms with the empty state off.
        emptyView().findViewById(DslListIds.empty_retry_btn_view).performClick();
        waitFor(() -> shownRooms().size() == 3);
        assertFalse(emptyItem().getEmptyEnabled());
    }
}
