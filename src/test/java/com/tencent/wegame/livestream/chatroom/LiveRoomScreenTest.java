/*
 * Robolectric tests that drive the live room screen from the live list to the chat against one
 * TestBackend shared by the class, seeded with three rooms and one earlier chat message for chat
 * room 9001. Each test builds its activities from intents, then polls with waitFor, which wraps
 * DeviceClock.runUntil in an assertion, often while advancing the main looper so that delayed
 * requests and polls come due. layout forces a measure and layout pass so that RecyclerView rows
 * exist. chatTexts reads the chat rows, and later steps add messages or check counts by editing
 * backend.data() directly.
 */
package com.tencent.wegame.livestream.chatroom;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tencent.wegame.dslist.DSListFragment;
import com.tencent.wegame.framework.dslist.DslListIds;
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView;
import com.tencent.wegame.livestream.R;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.ScreenTexts;
import com.tencent.wegamex.service.business.SessionServiceProtocol;
import com.tencent.wegame.service.business.LiveStreamServiceProtocol;

import java.time.Duration;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The live room as the app reaches it: a tap on a room of a game topic's live list opens its
 * chat_room link, which starts the room screen; it loads the room from the backend stand-in, shows
 * the follow state and the watch and follow counts, and its chat tab shows the room's new chat
 * messages as they come; its anchor tab shows the anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomScreenTest {

    /**
     * Three rooms: the first carries the counts the first test checks (watch_num 120, follows_num
     * 35, is_subcribe 0); the second has only ids and a name and is used by the subscribe and send
     * tests; the third has an owner_name "Max" but, per the anchor test, no anchor profile.
     */
    private static final String ROOMS = "[{\"live_id\":7001,\"live_type\":1,\"chat_roomid\":9001,\"gameid\":26,"
            + "\"room_name\":\"ranked squads\",\"game_name\":\"PUBG Lite\",\"user_num\":120,\"owner_name\":\"Ace\","
            + "\"watch_num\":120,\"follows_num\":35,\"is_subcribe\":0},"
            + "{\"live_id\":7002,\"room_name\":\"duo practice\",\"gameid\":26,\"chat_roomid\":9002},"
            + "{\"live_id\":7003,\"room_name\":\"night cup\",\"gameid\":26,\"chat_roomid\":9003,\"tgpid\":4242,\"owner_name\":\"Max\"}]";

    /**
     * liveChats is keyed by chat room id as a string; the first test expects only the welcome row
     * and messages added later, so "before you came" must never show in the chat list.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"liveRooms\":" + ROOMS + ",\"liveChats\":{\"9001\":"
            + "[{\"sender_uuid\":\"u1\",\"text\":\"before you came\"}]}}");

    /**
     * Fails with "timed out waiting for <what>" when DeviceClock.runUntil returns false; how often
     * the condition is checked and when it gives up is up to DeviceClock.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        assertTrue("timed out waiting for " + what, DeviceClock.runUntil(done));
    }

    /**
     * Without an explicit measure and layout, RecyclerView creates no child views in these tests,
     * so findViewByPosition would return null; 480x800 with EXACTLY gives every list the same
     * fixed size.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Returns one entry per adapter item, so the size counts every message even when a row has no
     * view; a row that is not laid out becomes "", e.g. two items with only the first visible give
     * ["…", ""].
     */
    private static List<String> chatTexts(ChatRoomFragment chat) {
        RecyclerView list = chat.requireView().findViewById(R.id.recycleview);
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            texts.add(row == null ? "" : ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        }
        return texts;
    }

    @Test
    public void tappingARoomOfTheLiveListOpensTheRoomWithItsCountsAndChat() throws Exception {
        // the topic's live list, as the live module builds it
        Fragment live = ServiceManager.getService(LiveStreamServiceProtocol.class).createLiveFragment("7", null);
        // commitNow adds the fragment synchronously, so its view exists before getView is read
        // below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        DSListFragment list = (DSListFragment) live;
        WGRefreshableRecyclerView listView = list.getView().findViewById(DslListIds._refreshable_recycler_view_);
        RecyclerView rooms = listView.getRecyclerView();
        // Lays the list out on every poll so that rows are created as soon as the body items
        // arrive.
        waitFor("the live list", () -> {
            layout(rooms);
            return !list.getAdapter().getBodyItems().isEmpty();
        });
        FeedItem first = list.getAdapter().getBodyItems().get(0);
        // Body items are only part of the adapter's items, so the adapter position of the first
        // room comes from its index in getAllItems.
        View row = rooms.getLayoutManager().findViewByPosition(list.getAdapter().getAllItems().indexOf(first));
        assertNotNull(row);
        row.performClick();
        // Runs the pending work of the click, so the started activity is recorded before it is
        // read.
        DeviceClock.run();

        // the tap opens the room's link
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ChatRoomActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("chat_room", opened.getData().getAuthority());
        // 7001 is the live_id of the first room in ROOMS, the one that was tapped.
        assertEquals("7001", opened.getData().getQueryParameter("videoId"));

        // Robolectric only records the started intent, so the room screen is built from it here.
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, opened).setup().get();
        TextView follow = room.findViewById(R.id.tv_follow);
        // The follow text is set once the room info has arrived; waiting for both avoids reading
        // an empty button.
        waitFor("the room info", () -> room.getChatInfo() != null && follow.getText().length() > 0);
        assertEquals("ranked squads", room.getChatInfo().getRoom_name());
        // This is the text shown for is_subcribe 0; the subscribe test waits for it again as the
        // unsubscribed state.
        assertEquals("订阅主播", follow.getText().toString());

        // the counts are asked for half a second after the room info came
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView num = room.findViewById(R.id.tv_num);
        // 35 is the first room's follows_num; the next wait expects the watch report to raise
        // watch_num from 120 to 121 in the backend data.
        waitFor("the counts", () -> num.getText().toString().contains("35"));
        // the watch report (sent after half a second) counted this viewer
        waitFor("the watch report", () -> backend.data().getAsJsonArray("liveRooms").get(0).getAsJsonObject()
                .get("watch_num").getAsLong() == 121);

        // the chat tab enters the room's chat: the welcome row, then messages sent from now on
        waitFor("the chat tab", () -> {
            // Each poll advances the main looper by 100 ms, so the delayed creation of the chat
            // tab and its welcome row can happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The chat tab is expected to be the first fragment of the room's fragment manager.
            Fragment f = room.getSupportFragmentManager().getFragments().isEmpty() ? null
                    : room.getSupportFragmentManager().getFragments().get(0);
            // "Ace" in the welcome row is the owner_name of room 7001.
            return f instanceof ChatRoomFragment && chatTexts((ChatRoomFragment) f).contains("欢迎进入Ace的直播间");
        });
        ChatRoomFragment chat = (ChatRoomFragment) room.getSupportFragmentManager().getFragments().get(0);
        // Passes when chat is enabled, or otherwise when the list holds only the welcome row.
        assertTrue(chat.isChatEnabled() || chatTexts(chat).size() == 1);
        // Appending to the backend's message array for 9001 acts as a message sent by another
        // user; the chat's polling has to pick it up.
        backend.data().getAsJsonObject("liveChats").getAsJsonArray("9001")
                .add(new JsonParser().parse("{\"sender_uuid\":\"u2\",\"text\":\"gg\"}"));
        waitFor("the new message", () -> {
            // 500 ms per round lets the chat's poll come due between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return chatTexts(chat).contains("gg");
        });
        // Two rows: the welcome row and "gg"; the earlier seeded message stays out.
        assertEquals(2, chatTexts(chat).size());
        room.finish();
    }

    /** The room of the live as its chat_room link opens it, once its info came. */
    private static ChatRoomActivity openRoom(long liveId) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wegame://chat_room?videoId=" + liveId));
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, link).setup().get();
        TextView follow = room.findViewById(R.id.tv_follow);
        waitFor("the room info", () -> room.getChatInfo() != null && follow.getText().length() > 0);
        return room;
    }

    /**
     * Unlike the first test, this only waits for isChatEnabled and does not advance the main
     * looper itself.
     */
    private static ChatRoomFragment chatOf(ChatRoomActivity room) throws InterruptedException {
        waitFor("the chat", () -> {
            Fragment f = room.getSupportFragmentManager().getFragments().isEmpty() ? null
                    : room.getSupportFragmentManager().getFragments().get(0);
            return f instanceof ChatRoomFragment && ((ChatRoomFragment) f).isChatEnabled();
        });
        return (ChatRoomFragment) room.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void theAnchorTabFallsBackToTheRoomsAnchorAndATurnedRoomKeepsItsChat() throws Exception {
        // The controller is kept so that the screen can be recreated later in the test.
        ActivityController<ChatRoomActivity> screen = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wegame://chat_room?videoId=7003"))).setup();
        ChatRoomActivity room = screen.get();
        // Waits for the chat before switching pages, so both tabs have been created.
        chatOf(room);
        ViewPager pages = room.findViewById(R.id.viewpager);
        // the anchor has no profile at the backend: the anchor tab names the room's anchor
        pages.setCurrentItem(1);
        waitFor("the anchor", () -> {
            List<Fragment> tabs = room.getSupportFragmentManager().getFragments();
            // The anchor tab's view may not exist yet right after the page switch; the poll simply
            // tries again.
            View anchor = tabs.size() > 1 ? tabs.get(1).getView() : null;
            if (anchor == null) {
                return false;
            }
            layout(anchor);
            return ScreenTexts.find(anchor, "Max") != null;
        });

        // turned, the screen is built again: the new chat tab shows the room's messages, the gone
        // one's view hears of them no more
        screen.recreate();
        ChatRoomFragment chat = chatOf(screen.get());
        // Replaces any message list for 9003 with one that holds a single new message.
        backend.data().getAsJsonObject("liveChats").add("9003", new JsonParser().parse("[{\"sender_uuid\":\"u2\",\"text\":\"gg\"}]"));
        waitFor("the message", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return chatTexts(chat).contains("gg");
        });
        screen.get().finish();
    }

    @Test
    public void subscribingChangesTheButtonAndCountAndSurvivesReopening() throws Exception {
        // Room 7002 has no follows_num or is_subcribe in the seed data, so it starts unsubscribed
        // with no followers.
        ChatRoomActivity room = openRoom(7002);
        TextView follow = room.findViewById(R.id.tv_follow);
        TextView num = room.findViewById(R.id.tv_num);
        follow.performClick();
        waitFor("subscribed", () -> follow.getText().toString().equals("已订阅"));
        // Eight seconds on the main looper lets the delayed count refresh run before the count
        // text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // The count text is expected to show one follower after this subscription.
        waitFor("the new count", () -> num.getText().toString().contains("订阅  1"));
        room.finish();

        // Reopening loads the room from the backend again, so the subscribed text has to come from
        // the stored state.
        ChatRoomActivity again = openRoom(7002);
        TextView followAgain = again.findViewById(R.id.tv_follow);
        assertEquals("已订阅", followAgain.getText().toString());
        followAgain.performClick();
        // Unsubscribing asks for confirmation in an AlertDialog; pressing its positive button
        // confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("unsubscribed", () -> followAgain.getText().toString().equals("订阅主播"));
        // Index 1 of liveRooms is room 7002; after unsubscribing, its follows_num is back to 0.
        assertEquals(0, backend.data().getAsJsonArray("liveRooms").get(1).getAsJsonObject().get("follows_num").getAsInt());
        again.finish();
    }

    @Test
    public void aSentMessageShowsOnceAndBackClosesTheEmojiPanelFirst() throws Exception {
        // Registers a session signed in as user 1001 in place of the current one before the room
        // opens.
        SessionService session = new SessionService();
        session.signIn("1001");
        ServiceManager.getInstance().register(SessionServiceProtocol.class, session);
        ChatRoomActivity room = openRoom(7002);
        ChatRoomFragment chat = chatOf(room);
        ((EditText) chat.requireView().findViewById(R.id.et_input_content)).setText("hello all");
        chat.requireView().findViewById(R.id.btn_send).performClick();
        // the send's answer and the next poll come due together: two reads from where the last ended
        Thread.sleep(500);
        // The real sleep and then two seconds of main-looper time let both the send's answer and
        // the next poll arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the sent message", () -> chatTexts(chat).contains("hello all"));
        Thread.sleep(500);
        DeviceClock.run();
        // Exactly one row must hold the sent text, even though the send's answer and the poll both
        // read it from where the last read ended.
        assertEquals(1, chatTexts(chat).stream().filter("hello all"::equals).count());

        chat.requireView().findViewById(R.id.face_keyboard_switch).performClick();
        // The emoji panel is the first child of its frame and is shown by the emoji switch.
        View panel = ((ViewGroup) chat.requireView().findViewById(R.id.fl_emotionview_main)).getChildAt(0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The first back press only hides the panel and leaves the room open; the second one
        // finishes the room.
        room.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(room.isFinishing());
        room.onBackPressed();
        assertTrue(room.isFinishing());
    }
}
