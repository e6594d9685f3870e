/*
 * Opens the followed-anchors page the way the my_attention link does and checks what its list
 * holds. Both tests rewrite the follow flags on the one static backend and then read them back
 * through the page, so each test first sets every flag it depends on. open() routes the link from
 * a throwaway activity and builds the page from the intent the router started.
 */
package com.tencent.wegame.livestream.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonElement;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.livestream.R;
import com.tencent.wegame.livestream.attention.item.FollowedLiveItem;
import com.tencent.wegame.livestream.attention.item.RestingItem;
import com.tencent.wegame.livestream.chatroom.ChatRoomActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.ScreenTexts;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The anchors the user follows, as the my_attention link opens them: on-air ones first, resting
 * ones after, a tap opens the room; with none followed the list shows its tip.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"liveRooms\":[{\"live_id\":7004,\"room_name\":\"Sniper school\",\"is_subcribe\":1,\"opened\":false},"
            + "{\"live_id\":7001,\"room_name\":\"Night owl\",\"is_subcribe\":1},"
            + "{\"live_id\":7002,\"room_name\":\"Not followed\",\"is_subcribe\":0}]}");

    /**
     * Robolectric records started activities instead of launching them, so the router's intent is
     * taken from the first activity and the page is built from it; the page therefore receives
     * exactly the data the link produced.
     */
    private static MyAttentionActivity open() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppRouter.getInstance().open(from, "wegame://my_attention");
        return Robolectric.buildActivity(MyAttentionActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsOnAirAnchorsBeforeRestingOnesAndOpensTheirRoom() throws Exception {
        // Restores the opening flags, rooms 0 and 1 followed and room 2 not, because the other
        // test clears them all and the order in which tests run is not fixed.
        for (int i = 0; i < 3; i++) {
            backend.data().getAsJsonArray("liveRooms").get(i).getAsJsonObject().addProperty("is_subcribe", i < 2 ? 1 : 0);
        }
        MyAttentionActivity page = open();
        // Sniper school is followed but has opened false, so it must be listed as resting; Night
        // owl has no opened flag and is the on-air one.
        ScreenTexts.waitFor(page, "Sniper school");
        View onAir = ScreenTexts.waitFor(page, "Night owl");
        assertEquals(null, ScreenTexts.find(page.getWindow().getDecorView(), "Not followed"));
        MyAttentionFragment list = (MyAttentionFragment) page.getSupportFragmentManager().getFragments().get(0);
        List<Object> items = list.getListAdapter().getItems();
        // live ends as the index of the first FollowedLiveItem and resting as the index of the
        // last RestingItem, each -1 if absent; with a live item at 1 and a resting one at 3 the
        // check 1 < 3 passes, while a missing kind leaves -1 and fails it.
        int live = -1;
        int resting = -1;
        for (int i = 0; i < items.size(); i++) {
            live = items.get(i) instanceof FollowedLiveItem && live < 0 ? i : live;
            resting = items.get(i) instanceof RestingItem ? i : resting;
        }
        assertTrue(live >= 0 && live < resting);

        // The found view holds the room name's text; climbing to the first ancestor with a click
        // listener reaches the tappable row.
        while (!onAir.hasOnClickListeners()) {
            onAir = (View) onAir.getParent();
        }
        onAir.performClick();
        Intent room = shadowOf(page).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        // 7001 is Night owl's live_id, so the room opened is the one tapped.
        assertEquals("7001", room.getData().getQueryParameter("videoId"));
    }

    @Test
    public void withNoneFollowedShowsTheTip() throws Exception {
        // Clearing every flag leaves nothing followed, which must turn the list into its tip.
        for (JsonElement room : backend.data().getAsJsonArray("liveRooms")) {
            room.getAsJsonObject().addProperty("is_subcribe", 0);
        }
        MyAttentionActivity page = open();
        ScreenTexts.waitFor(page, page.getString(R.string.my_attention_fragment_1));
        assertEquals(null, ScreenTexts.find(page.getWindow().getDecorView(), "Night owl"));
    }
}
