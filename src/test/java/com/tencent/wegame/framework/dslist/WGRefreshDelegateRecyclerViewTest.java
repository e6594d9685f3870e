/*
 * Builds a WGRefreshDelegateRecyclerView inside a SmartPullDownRefreshView whose id matches the
 * list's pull_down_refresh_host attribute, and shows both in an activity. Each test changes
 * whether the list is attached to the host, drains DeviceClock, and then checks how many times the
 * list's onRefresh ran. The count lives in a one-element array, which the anonymous listener can
 * increment.
 */
package com.tencent.wegame.framework.dslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.util.AttributeSet;

import com.guide.tips.tracker.free.booster.PUBGLite.R;
import com.tencent.wegame.dslist.RefreshableRecyclerView;
import com.tencent.wegame.main.DeviceClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A list that hands its pull-down refresh to the refresh view named by pull_down_refresh_host:
 * once attached, the host refreshes the list and the list's own pull-down is off; taken out, the
 * host lets it go.
 */
@RunWith(RobolectricTestRunner.class)
public class WGRefreshDelegateRecyclerViewTest {

    @Test
    public void pullDownMovesToTheHostOnAttach() {
        int[] refreshes = {0};
        WGRefreshDelegateRecyclerView list = listInHost(refreshes);
        DeviceClock.run();

        assertFalse(list.isRefreshEnabled());
        list.startHostRefreshing();
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void aListAttachedAgainRefreshesOncePerPull() {
        int[] refreshes = {0};
        WGRefreshDelegateRecyclerView list = listInHost(refreshes);
        SmartPullDownRefreshView host = (SmartPullDownRefreshView) list.getParent();
        // Removing and re-adding the list must still give one refresh per pull, not one per
        // attach.
        host.removeView(list);
        host.addView(list);
        DeviceClock.run();

        list.startHostRefreshing();
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void aListTakenOutOfItsHostIsNoLongerRefreshedByIt() {
        int[] refreshes = {0};
        WGRefreshDelegateRecyclerView list = listInHost(refreshes);
        SmartPullDownRefreshView host = (SmartPullDownRefreshView) list.getParent();
        host.removeView(list);
        DeviceClock.run();

        // A refresh on the former host must not reach the detached list, so the count stays 0.
        host.startRefreshing();
        assertEquals(0, refreshes[0]);
    }

    /** A list that counts its refreshes, in the host its attribute names, shown in an activity. */
    private static WGRefreshDelegateRecyclerView listInHost(int[] refreshes) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartPullDownRefreshView host = new SmartPullDownRefreshView(activity);
        // The attribute below names the host as "@id/refresh_view", so this id is what links the
        // list to this host.
        host.setId(R.id.refresh_view);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pull_down_refresh_host, "@id/refresh_view").build();
        WGRefreshDelegateRecyclerView list = new WGRefreshDelegateRecyclerView(activity, attrs);
        list.setDSRefreshListener(new RefreshableRecyclerView.DSRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Pull-down is switched on before attach, so the disabled state checked in the first test
        // comes from attaching.
        list.setPullDownEnabledFlag(true);
        host.addView(list);
        activity.setContentView(host);
        return list;
    }
}
