/*
 * Drives the home screen under Robolectric against a TestBackend class rule that serves one Live
 * bottom tab, two live tabs and one room. The test waits for both tab names and the room name to
 * appear, climbs from the room's text to the view that handles clicks, clicks it, and checks the
 * intent that the click started.
 */
package com.tencent.wegame.livestream.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.wegame.livestream.chatroom.ChatRoomActivity;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.ScreenTexts;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen's Live tab: it shows the live page's tabs from the backend stand-in, the first
 * tab lists the on-air rooms, and tapping a room opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    /**
     * The class rule serves this JSON to every test in the class; the room's live_id 7001 is the
     * videoId that the opened chat room link must carry.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"bottomTabs\":[{\"type\":105,\"name\":\"Live\"}],"
            + "\"liveTabs\":[{\"tab_id\":\"1_0\",\"tab_name\":\"Hot\",\"tab_type\":1},"
            + "{\"tab_id\":\"3_26\",\"tab_name\":\"Lite\",\"tab_type\":3}],"
            + "\"liveRooms\":[{\"live_id\":7001,\"room_name\":\"ranked squads\",\"gameid\":26}]}");

    @Test
    public void theLiveTabListsItsTabsAndRoomsAndOpensARoom() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTexts.waitFor(home, "Hot");
        ScreenTexts.waitFor(home, "Lite");
        View room = ScreenTexts.waitFor(home, "ranked squads");

        // The found text is a child of the clickable row, so the loop walks up the parents until
        // one has a click listener; it relies on such an ancestor existing.
        while (!room.hasOnClickListeners()) {
            room = (View) room.getParent();
        }
        room.performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the home activity's shadow.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ChatRoomActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7001", opened.getData().getQueryParameter("videoId"));
    }
}
