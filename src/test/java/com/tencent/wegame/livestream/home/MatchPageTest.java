/*
 * Two Robolectric tests on match pages against a TestBackend class rule whose data has one game,
 * two programs for it and one live room. The first test registers a signed-in SessionService with
 * ServiceManager and opens the match page link from a plain FragmentActivity. It builds
 * OnlyMatchActivity from the intent the router recorded and clicks the program that has a room.
 * The second test opens the match room link directly, runs the looper until the count text loads,
 * and checks that text and the player container.
 */
package com.tencent.wegame.livestream.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.livestream.R;
import com.tencent.wegame.livestream.chatroom.ChatRoomActivity;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.ScreenTexts;
import com.tencent.wegame.player.VideoPlayerFactory;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import lib.base.service.core.ServiceManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The match page as its link opens it for a signed-in user: the chosen game's matches from the backend stand-in; a live
 * match opens its room as a match room, whose MatchLiveView plays the room's stream beside its
 * viewer count.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchPageTest {

    /**
     * Program 501 carries live_id 7005, which ties it to the one room; program 502 has no live_id,
     * so only the first match can open a room. The room's watch_num and follows_num feed the count
     * check in the second test.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"matchGames\":[{\"id\":26,\"name\":\"Lite\"}],\"matchPrograms\":{\"26\":["
            + "{\"id\":501,\"title\":\"Cup final\",\"state\":1,\"live_id\":7005,\"teamList\":[{\"id\":11,\"name\":\"Wolves\","
            + "\"score\":2},{\"id\":12,\"name\":\"Sharks\",\"score\":1}]},"
            + "{\"id\":502,\"title\":\"Cup third place\",\"state\":0,\"teamList\":[{\"id\":13,\"name\":\"Owls\"}]}]},"
            + "\"liveRooms\":[{\"live_id\":7005,\"live_type\":1,\"chat_roomid\":9005,\"gameid\":26,\"room_name\":\"Cup final\","
            + "\"watch_num\":860,\"follows_num\":140,\"stream_urls\":{\"urls\":[{\"url\":\"http://streams.example/final.flv\"}]}}]}");

    @Test
    public void theMatchPageListsTheGamesMatchesAndOpensALiveOne() throws Exception {
        // the match page is for signed-in users
        SessionService session = new SessionService();
        session.signIn("1001");
        // Registering the signed-in session before any activity is built makes it the session the
        // match page finds when it looks one up.
        ServiceManager.getInstance().register(SessionServiceProtocol.class, session);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Under Robolectric the router's start is only recorded, so the intent is taken from the
        // shadow and handed to buildActivity.
        AppRouter.getInstance().open(from, "wegame://match_page_detail");
        OnlyMatchActivity page = Robolectric.buildActivity(OnlyMatchActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Waiting for the other program's title first makes sure the list has loaded before the
        // live row is searched.
        ScreenTexts.waitFor(page, "Cup third place");
        // The Wolves team row belongs to program 501, the one with a room.
        View live = ScreenTexts.waitFor(page, "Wolves");
        while (!live.hasOnClickListeners()) {
            live = (View) live.getParent();
        }
        live.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ChatRoomActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7005", opened.getData().getQueryParameter("videoId"));
        // The clicked program's id 501 travels with the room id, so the room opens as a match
        // room.
        assertEquals("501", opened.getData().getQueryParameter("programId"));
    }

    @Test
    public void aMatchRoomPlaysItsStreamInMatchLiveViewWithItsViewerCount() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wegame://chat_room?videoId=7005&from=match&programId=501"));
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, link).setup().get();
        TextView count = room.findViewById(R.id.tv_num);
        // Polls for up to 8 seconds of real time, running the looper every 20 ms, until the count
        // text contains 140, the room's follows_num. The assertion below runs either way, so a
        // timeout shows up as a failed prefix check.
        long end = System.currentTimeMillis() + 8000;
        while (!count.getText().toString().contains("140") && System.currentTimeMillis() < end) {
            DeviceClock.run();
            Thread.sleep(20);
        }
        // Only the start of the text is checked: the fixed label and the first digits of watch_num
        // 860.
        assertTrue(count.getText().toString().startsWith("观看  86"));
        ViewGroup player = room.findViewById(R.id.playerContainer);
        // Exactly one child means the player view was added to the container once.
        assertEquals(1, player.getChildCount());
        // The player factory's current key is the room's live_id, which shows that room 7005's
        // stream is the one playing.
        assertEquals("7005", VideoPlayerFactory.Companion.getInstance().getCurrentKey());
        // Expects ScreenTexts.find to give null, that is, no view inside the player container
        // shows the match_live_view string.
        assertNull(ScreenTexts.find(player, room.getString(R.string.match_live_view)));
    }
}
