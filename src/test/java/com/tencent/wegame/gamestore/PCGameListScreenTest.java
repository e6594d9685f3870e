package com.tencent.wegame.gamestore;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tencent.wegame.framework.dslist.DslListIds;
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.list.adapter.core.FeedItem;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game store's PC game lists as the app reaches them: a wg_homepage/game_page link with
 * tabId=2 opens the home screen's game tab on its PC page, subTabId picks the list; the list shows
 * the backend's games of that list (this week's hot games here), each row with its name.
 */
@RunWith(RobolectricTestRunner.class)
public class PCGameListScreenTest {

    private static final String DATA = "{\"bottomTabs\":[{\"type\":103,\"name\":\"Post\"},{\"type\":106,\"name\":\"Game\"}],"
            + "\"pcGames\":{"
            + "\"0\":[{\"game_id\":\"1\",\"game_name\":\"Hot New\",\"top_class\":\"2\"}],"
            + "\"1\":[{\"game_id\":\"2\",\"game_name\":\"Week One\",\"top_class\":\"2\",\"cur_price\":3600,\"original_price\":4800},"
            + "{\"game_id\":\"3\",\"game_name\":\"Week Two\",\"top_class\":\"2\"}]}}";

    @ClassRule
    public static final TestBackend backend = TestBackend.of(DATA);

    @Test
    public void gamePageLinkShowsTheChosenPcListFromTheBackend() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wegame://wg_homepage/game_page?tabId=2&subTabId=1"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().visible().get();

        List<String> shown = new ArrayList<>();
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            DeviceClock.run();
            shown = shownGames(activity);
            if (shown.size() == 2) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("Week One", "Week Two"), shown);
        // built for this list, though its neighbours were created after it
        for (FeedItem item : listAt(activity, 1).getAdapter().getBodyItems()) {
            assertEquals(1, ((GameStoreItemPresenter) item).getTabIndex());
        }
    }

    /** The PC page's list at the position, once the page shows it; null before. */
    private static PCGameListFragment listAt(MainActivity activity, int position) {
        GamePCFragment pc = find(activity.getSupportFragmentManager().getFragments(), GamePCFragment.class);
        if (pc == null || pc.getView() == null) {
            return null;
        }
        ViewPager pager = pc.getView().findViewById(R.id.vp_game_pager);
        if (pager.getAdapter() == null || pager.getCurrentItem() != position) {
            return null;
        }
        PCGameListFragment list = null;
        for (Fragment fragment : pc.getChildFragmentManager().getFragments()) {
            if (fragment instanceof PCGameListFragment && fragment.getArguments() != null
                    && fragment.getArguments().getBundle("_ds_params").getInt("position") == position) {
                list = (PCGameListFragment) fragment;
            }
        }
        return list;
    }

    /** The names on the rows of the PC page's shown list; empty until it is there. */
    private static List<String> shownGames(MainActivity activity) {
        List<String> names = new ArrayList<>();
        PCGameListFragment list = listAt(activity, 1);
        if (list == null || list.getView() == null) {
            return names;
        }
        WGRefreshableRecyclerView listView = list.getView().findViewById(DslListIds._refreshable_recycler_view_);
        RecyclerView rv = listView.getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        for (FeedItem item : list.getAdapter().getBodyItems()) {
            View row = rv.getLayoutManager().findViewByPosition(list.getAdapter().getAllItems().indexOf(item));
            names.add(row == null ? "" : ((TextView) row.findViewById(R.id.game_name)).getText().toString());
        }
        return names;
    }

    /** The first fragment of the class in the tree under the fragments. */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T found = find(fragment.getChildFragmentManager().getFragments(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
