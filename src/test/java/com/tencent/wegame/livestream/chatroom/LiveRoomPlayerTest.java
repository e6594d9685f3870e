/*
 * Drives the live room's player through Robolectric's ShadowMediaPlayer, which can only play data
 * sources registered with addMediaInfo. The first test reaches room 7001 from the home screen
 * through the router, plays its registered stream, opens the danmaku input, goes full screen, adds
 * a chat message to the backend and sweeps taps over the danmaku layer until the router reports
 * the sender's page. The second opens room 7002, whose stream is never registered, and waits for
 * the error view. Every wait runs DeviceClock until its condition holds, or fails with "timed
 * out".
 */
package com.tencent.wegame.livestream.chatroom;

import static com.tencent.wegame.moment.ScreenTexts.find;
import static com.tencent.wegame.moment.ScreenTexts.shownWithDrawable;
import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.framework.common.router.RouteListener;
import com.tencent.wegame.livestream.R;
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoPlayErrorView;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.ScreenTexts;
import com.tencent.wegame.videoplayer.common.player.UIManager;
import com.tencent.wegame.videoplayer.common.player.VideoPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live room's player (the IJK player on the system MediaPlayer, here Robolectric's, which
 * knows the one playable stream): it plays above the chat, its control bar's danmaku input opens
 * the room's input, full screen puts it over the room, where a chat message from another user
 * flies across as a danmaku (a tap on it opens the sender's page), in a room that the router opens
 * from the home screen; a stream that can't be played shows the player's error view.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPlayerTest {

    private static final String STREAM = "http://streams.example/7001.flv";
    /**
     * Room 7001 chats in 9001 and streams STREAM; room 7002 chats in 9002 and streams a URL that
     * is never registered.
     */
    private static final String ROOMS = "[{\"live_id\":7001,\"live_type\":1,\"chat_roomid\":9001,\"gameid\":26,"
            + "\"room_name\":\"ranked squads\",\"owner_name\":\"Ace\",\"stream_urls\":{\"urls\":"
            + "[{\"url\":\"" + STREAM + "\",\"rate_level\":1,\"ext\":\"flv\"}]}},"
            + "{\"live_id\":7002,\"chat_roomid\":9002,\"room_name\":\"duo practice\",\"owner_name\":\"Bea\","
            + "\"stream_urls\":{\"urls\":[{\"url\":\"http://streams.example/gone.flv\",\"rate_level\":1,\"ext\":\"flv\"}]}}]";

    /**
     * Both chats start empty, so a message added later is the only one another user has sent.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"liveRooms\":" + ROOMS + ",\"liveChats\":{\"9001\":[],\"9002\":[]}}");

    /**
     * Builds the room straight from its link, without the router or the home screen.
     */
    private static ChatRoomActivity open(long videoId) {
        return Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wegame://chat_room?videoId=" + videoId))).setup().get();
    }

    @Test
    public void aChatMessageFliesOverTheFullScreenVideoAndTheDanmakuInputOpensTheRoomsInput() throws Exception {
        // Registers STREAM with a 600000 ms duration and no preparation delay, so pressing play
        // can reach the playing state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // the room as a user reaches it: the app's home screen first, then the room's link through the router
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTexts.waitFor(home, "Booster");
        AppRouter.getInstance().open(home, "wegame://chat_room?videoId=7001");
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Filled by the route listener with every path routed from here on; the listener is added
        // after the room was opened, so the list stays empty until a later tap routes somewhere.
        List<String> opened = new CopyOnWriteArrayList<>();
        AppRouter.getInstance().addRouteListener(new RouteListener() {
            @Override
            public void onRoute(Context context, String routePath) {
                opened.add(routePath);
            }
        });
        View root = room.getWindow().getDecorView();
        // the room with its chat entered (the welcome row), the player above it
        waitFor(() -> {
            // Each poll measures and lays out the window so the chat rows get bound and the player
            // layer gets a size.
            layout(root);
            return find(root, UIManager.class) != null && findText(root, "欢迎进入Ace的直播间") != null;
        });
        UIManager layer = find(root, UIManager.class);
        View inline = room.findViewById(R.id.playerContainer);
        // Inline, the layer's grandparent is the playerContainer above the chat; after going full
        // screen it becomes android.R.id.content.
        assertSame(inline, layer.getParent().getParent());
        // Read by reflection from the activity's field named videoPlayer, whose state the next
        // wait checks.
        VideoPlayer player = ReflectionHelpers.getField(room, "videoPlayer");

        // the cover's play button plays the stream
        shownWithDrawable(root, android.R.drawable.ic_media_play).performClick();
        waitFor(() -> player.getState() == VideoPlayer.PlayerState.VIDEO_PLAYING && player.isPlaying());

        // the control bar's danmaku input opens the room's input
        layer.performClick();
        // Tapping the layer first shows the control bar, which holds the danmaku input tapped
        // here.
        room.findViewById(R.id.tv_danmu_input).performClick();
        // The latest dialog must be the room's input, recognised by its et_input_content field; it
        // is dismissed before going full screen.
        Dialog input = ShadowDialog.getLatestDialog();
        assertNotNull(input);
        assertTrue(input.isShowing());
        assertNotNull(input.findViewById(R.id.et_input_content));
        input.dismiss();

        // full screen: the player over the room, with its danmaku layer
        View fullScreen = shownWithDrawable(root, android.R.drawable.ic_menu_zoom);
        fullScreen.performClick();
        assertEquals(android.R.id.content, ((View) layer.getParent().getParent()).getId());
        // The danmaku layer is the SurfaceView that appears inside the player layer once in full
        // screen.
        waitFor(() -> find(layer, SurfaceView.class) != null);
        SurfaceView danmaku = find(layer, SurfaceView.class);

        // another user's chat message flies in from the right
        backend.data().getAsJsonObject("liveChats").getAsJsonArray("9001")
                .add(new JsonParser().parse("{\"sender_uuid\":\"u2\",\"text\":\"gg wp\"}"));
        // 9001 is room 7001's chat_roomid, so the added message belongs to the open room and its
        // sender_uuid u2 is the userId the tap must route to. A danmaku moves between polls, so
        // every poll sweeps the whole layer again; the sweep stops at the first route and the poll
        // ends when that route is u2's person page.
        waitFor(() -> {
            tapAcross(danmaku, opened);
            return opened.contains("wegame://person_page?userId=u2");
        });
        room.finish();
    }

    @Test
    public void aStreamThatCannotBePlayedShowsThePlayersErrorView() throws Exception {
        ChatRoomActivity room = open(7002);
        View root = room.getWindow().getDecorView();
        // The cover's play button must be shown before it can be clicked.
        waitFor(() -> shownWithDrawable(root, android.R.drawable.ic_media_play) != null);
        shownWithDrawable(root, android.R.drawable.ic_media_play).performClick();
        waitFor(() -> {
            WGLiveVideoPlayErrorView error = find(root, WGLiveVideoPlayErrorView.class);
            return error != null && error.isShown();
        });
        room.finish();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue("timed out", DeviceClock.runUntil(done));
    }

    /**
     * Lays the window out at a fixed 800 by 480 so finds and taps see real sizes and positions.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 480);
    }

    /** Taps the danmaku layer all over (wherever a danmaku flies now) until a tap opens a page. */
    private static void tapAcross(View danmaku, List<String> opened) {
        // Rows 6 px apart from y 2, and within a row x from the right edge minus 12 leftwards in
        // 20 px steps, starting where danmaku fly in; on an 800 px layer x runs 788, 768 and on
        // down to 8. Both loops stop as soon as any route is recorded.
        for (int y = 2; y < danmaku.getHeight() && opened.isEmpty(); y += 6) {
            for (int x = danmaku.getWidth() - 12; x > 0 && opened.isEmpty(); x -= 20) {
                tap(danmaku, x, y);
            }
        }
    }

    /**
     * A tap is a down and an up at the same point sharing one down time, the up 50 ms later; both
     * events are recycled after dispatch.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /**
     * Depth-first search returning the first TextView whose text contains the given text, or null
     * when none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
