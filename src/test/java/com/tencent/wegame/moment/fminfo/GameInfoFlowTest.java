/*
 * Opens a game's info flow through the router and works the feed list. The test waits for the
 * first page, pulls up to load the next one and checks each card's class in order. It taps news
 * cards to open their detail pages, and it plays the big video card on the list's shared video
 * player until playback ends. A system property points the app at the backend for the class and is
 * cleared afterwards. waitUntil and tap drive the device clock, so async loads and clicks settle
 * before the test checks anything.
 */
package com.tencent.wegame.moment.fminfo;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wegame.feeds.FeedsIds;
import com.tencent.wegame.feeds.view.FeedListView;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.main.feeds.IdRes;
import com.tencent.wegame.main.feeds.detail.FeedsNewsDetailActivity;
import com.tencent.wegame.videoplayer.common.player.VideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.list.adapter.core.FeedItem;
import app.list.feed.core.adapter.FeedAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game's info flow opened by its link: the banner and a card of every kind from the backend
 * stand-in, page by page; news cards open their detail page, an unknown content its error state; the
 * big video card plays in the list on the list's TVK player to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class GameInfoFlowTest {

    /**
     * sampleData is shared by both tests, and the video test changes it in place.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    @BeforeClass
    public static void startBackend() {
        // The backend URL is set before any activity is built, so the app's requests from this
        // class go to the test backend.
        System.setProperty("wegame.backend", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        // Clearing the property keeps the backend URL from leaking into later test classes.
        System.clearProperty("wegame.backend");
    }

    /**
     * Opens the link as the app's router would, asserts which activity it started, and builds that
     * activity from the started intent.
     */
    private static Activity open(String link, Class<? extends Activity> screen) {
        AppRouter.getInstance().open(RuntimeEnvironment.getApplication(), link);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", DeviceClock.runUntil(condition));
    }

    /**
     * Card classes are named by simple name, so the expected list can be compared as plain
     * strings.
     */
    private static List<String> cardKinds(FeedAdapter adapter) {
        List<String> kinds = new ArrayList<>();
        for (FeedItem item : adapter.getAllItems()) {
            kinds.add(item.getClass().getSimpleName());
        }
        return kinds;
    }

    /** Taps the card at the list position and opens the screen its link leads to. */
    private static Activity tap(RecyclerView list, int position, Class<? extends Activity> screen) throws InterruptedException {
        // Scrolls first, because a position off the screen has no view holder to click.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        Thread.sleep(600); // two taps on cards closer than 0.5 s open one page
        DeviceClock.run();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void listsEveryCardKindAndOpensNewsDetails() throws Exception {
        Activity flow = open("wegame://game_info_flow?game_id=26", GameInfoFlowActivity.class);
        waitFor(flow, "Patch notes: the new Livik map");
        RecyclerView list = ((FeedListView) flow.findViewById(FeedsIds._refreshable_recycler_view_)).getRecyclerView();
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        // The first page holds nine items: the banner and eight cards.
        waitUntil(() -> adapter.getItemCount() == 9);

        list.scrollToPosition(adapter.getItemCount() - 1); // at the end the user pulls up for more
        waitUntil(() -> !list.canScrollVertically(1));
        // The list's parent is the refresh layout that handles the pull gesture.
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // A synthetic drag at x 160 goes down at y 400, moves to 380 and then to 100, and lifts.
        // This is a 300 px upward pull at the list's end, with every event sharing one timestamp.
        for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 380}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], 160, step[1], 0));
        }
        // The second page adds four cards, taking the count from 9 to 13.
        waitUntil(() -> adapter.getItemCount() == 13);
        assertEquals(List.of("GameTopBannerItem", "SmallNewsItem", "GameSmallNewsItem", "BigVideoFeedsItem",
                "VideoFeedCard", "OperateActiveItem", "ThreeImageFeedCard", "GameSmallVideoItem", "NewsFeedsCard",
                "LiveFeedsCard", "WeeklyReportCard", "TopicFeedsCard", "GameFeedsCard"), cardKinds(adapter));

        // Positions 1, 2 and 8 are a SmallNewsItem, a GameSmallNewsItem and the NewsFeedsCard. The
        // last leads to content the backend lacks, so its detail page shows the error text.
        waitFor(tap(list, 1, FeedsNewsDetailActivity.class), "A smaller map with faster rounds.");
        waitFor(tap(list, 2, FeedsNewsDetailActivity.class), "Season 12 ranked rewards");
        waitFor(tap(list, 8, FeedsNewsDetailActivity.class), "no such content");
    }

    /**
     * Finds, depth first, the first visible TextView that has a click listener and a top compound
     * drawable (index 1 of getCompoundDrawables). Hidden subtrees are skipped whole.
     */
    private static View playButtonOf(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && view.hasOnClickListeners() && ((TextView) view).getCompoundDrawables()[1] != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = playButtonOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theBigVideoCardPlaysOnTheTvkPlayer() throws Exception {
        // The sample video's duration is set to 2 seconds, so playback reaches its end quickly.
        // The player reports this as 2000 ms.
        backend.data().getAsJsonObject("tvkVideos").getAsJsonObject("sample-tvk-feed-vid").addProperty("duration", 2);
        Activity flow = open("wegame://game_info_flow?game_id=26", GameInfoFlowActivity.class);
        waitFor(flow, "Miramar's hidden vehicles");
        RecyclerView list = ((FeedListView) flow.findViewById(FeedsIds._refreshable_recycler_view_)).getRecyclerView();
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        // The list's adapter holds the video player under this context key, and the test reads
        // playback state from it.
        VideoPlayer tvk = adapter.getContextData("TVKVideoPlayer");
        waitUntil(() -> adapter.getItemCount() == 9); // the banner may come after the cards
        int at = cardKinds(adapter).indexOf("BigVideoFeedsItem");
        list.scrollToPosition(at);
        waitUntil(() -> list.findViewHolderForAdapterPosition(at) != null);
        View card = list.findViewHolderForAdapterPosition(at).itemView;

        // The card's play button puts the player into playStubArea. The player's own cover button
        // then has to be clicked to start playback.
        card.findViewById(IdRes.playButtonId).performClick();
        waitUntil(() -> playButtonOf(card.findViewById(IdRes.playStubArea)) != null);
        playButtonOf(card.findViewById(IdRes.playStubArea)).performClick(); // the player's own play button on its cover
        waitUntil(tvk::isPlaying);
        assertTrue(((ViewGroup) card.findViewById(IdRes.playStubArea)).getChildCount() > 0);
        // The position is captured so the next wait proves playback advances, rather than only
        // having started.
        long position = tvk.getPlayPostion();
        waitUntil(() -> tvk.getPlayPostion() > position);
        assertEquals(2000, tvk.getDuration());
        waitUntil(() -> !tvk.isPlaying()); // the video's end

        // A second tap on the card's play button after the end takes the player out of
        // playStubArea again.
        card.findViewById(IdRes.playButtonId).performClick();
        assertEquals(0, ((ViewGroup) card.findViewById(IdRes.playStubArea)).getChildCount());
    }
}
