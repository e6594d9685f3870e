/*
 * Opens FeedsVideoDetailActivity on content from the test backend's feedsNews list and checks what
 * the page shows and how its VideoPlayer behaves. The first test goes from a VideoFeedCard tap to
 * the started intent and builds the page from it. The second drives one player through the
 * mobile-data play prompt, full screen and back, and the activity's pause and resume. The third
 * covers a youtube.com source, whose WebView loads a player page and is set up only after that
 * page calls back through its JavaScript bridge. The local find and texts helpers walk the view
 * tree depth first.
 */
package com.tencent.wegame.main.feeds.detail;

import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.ScreenTexts;
import static com.tencent.wegame.moment.ScreenTexts.shownWithDrawable;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.main.feeds.cards.VideoFeedCard;
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity;
import com.tencent.wegame.main.feeds.R;
import com.tencent.wegame.videoplayer.common.player.UIManager;
import com.tencent.wegame.videoplayer.common.player.VideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * A video feed card tapped opens its detail page (the feeds_video_detail link), which shows the
 * content the backend has for the card's content id and its comment count, and puts the video's
 * player in place above the page's text. On mobile data (Robolectric's default network) the cover
 * asks once, then the cloud (LiteAV) player plays; its full-screen button and back move it in and
 * out of full screen, and it pauses with the page. A YouTube video loads its player page from the
 * backend's address and sets the page's player up once the page is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsVideoDetailTest {

    /**
     * n7 is a plain video with two comments; n8 has the youtube.com source and a bare video id as
     * video_url, which the third test expects to be handed to the page's init script.
     */
    private static final String DATA = "{"
            + "\"feedsNews\":[{\"content_id\":\"n7\",\"content_type\":2,\"title\":\"Best landing spots\","
            + "\"summary\":\"Where to land\",\"content_date\":\"2023-11-14\",\"play_num\":41,"
            + "\"video_url\":\"https://videos.example/n7.mp4\",\"video_source_type\":\"qt.qq.com\","
            + "\"author\":\"Ann\",\"author_id\":\"1001\",\"is_wegame_author\":0},"
            + "{\"content_id\":\"n8\",\"content_type\":2,\"title\":\"Red zone survival\",\"video_url\":\"yt-8\","
            + "\"video_source_type\":\"youtube.com\",\"author\":\"Bo\"}],"
            + "\"comments\":{\"n7\":[{\"id\":\"c1\",\"content\":\"Pochinki\",\"nick\":\"Bo\",\"lasttime\":1700000000},"
            + "{\"id\":\"c2\",\"content\":\"School\",\"nick\":\"Cy\",\"lasttime\":1700000100}]}}";

    @ClassRule
    public static final TestBackend backend = TestBackend.of(DATA);

    @Test
    public void aVideoCardOpensItsDetailWhichShowsAndPlaysTheContent() throws Exception {
        // A plain Activity hosts the card, so the intent it starts is the card's own.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFeedsEntity entity = new VideoFeedsEntity();
        entity.getBaseFeedsInfo().setContentId("n7");
        // The entity carries only a content id, so title, summary, author and counts on the page
        // must come from the server by that id.
        new VideoFeedCard(home, entity).onItemClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FeedsVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The page reads its content from the content_id query parameter of the intent's data.
        assertEquals("n7", next.getData().getQueryParameter("content_id"));

        Activity detail = Robolectric.buildActivity(FeedsVideoDetailActivity.class, next).setup().get();
        waitFor(detail, "Best landing spots");
        // "2 comments" counts the two entries under n7 in the comments data.
        waitFor(detail, "2 comments");
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Ann"));
        assertTrue(shown.toString(), shown.contains("Where to land"));
        // The class form of ScreenTexts.find looks for the player's UIManager view anywhere under
        // the decor view.
        assertTrue("the player's view is on the page", ScreenTexts.find(detail.getWindow().getDecorView(), UIManager.class) != null);
    }

    @Test
    public void theCoverAsksOnceOnMobileDataThenPlaysUnderThePageInAndOutOfFullScreen() throws Exception {
        // Built from a view intent as a link would be delivered; the controller is kept so the
        // test can pause, resume and destroy the page later.
        ActivityController<FeedsVideoDetailActivity> page = Robolectric.buildActivity(FeedsVideoDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wegame://feeds_video_detail?content_id=n7"))).setup();
        FeedsVideoDetailActivity detail = page.get();
        waitFor(detail, "Best landing spots");
        View root = detail.getWindow().getDecorView();
        View content = detail.findViewById(R.id.contentId);
        ViewGroup inline = detail.findViewById(R.id.playerContainer);
        // videoPlayer is a private field, read by reflection so its state can be checked directly.
        VideoPlayer player = ReflectionHelpers.getField(detail, "videoPlayer");

        // the player sits in its place above the page, whose text stays shown
        UIManager layer = ScreenTexts.find(root, UIManager.class);
        // The UIManager's grandparent is the inline container, so the player view sits in it
        // inside one wrapping layout.
        assertSame(inline, layer.getParent().getParent());
        assertTrue(find(root, "Best landing spots").isShown());

        // on mobile data the cover's play button is the one question; then the video plays
        View play = shownWithDrawable(root, android.R.drawable.ic_media_play);
        // Robolectric's default network is mobile, so the cover shows its play button before any
        // playback; shownWithDrawable finds a shown view carrying that drawable.
        assertNotNull("the cover's play button", play);
        play.performClick();
        // waitUntil runs the looper until both the state and isPlaying agree, failing the test on
        // timeout.
        waitUntil(() -> player.getState() == VideoPlayer.PlayerState.VIDEO_PLAYING && player.isPlaying());
        // The error text must be absent, so playback did not end in the failure view.
        assertEquals(null, find(root, "The video could not be played"));

        // a tap shows the controls; the full-screen button moves the player over the page
        layer.performClick();
        // The controls are shown only after the tap on the layer above, so only then can the
        // full-screen button be found as shown.
        View fullScreen = shownWithDrawable(root, android.R.drawable.ic_menu_zoom);
        fullScreen.performClick();
        // The move to full screen is completed on the looper, so it runs before the parent is
        // checked.
        DeviceClock.run();
        // In full screen the layer's grandparent is android.R.id.content and the page's content
        // view is GONE.
        assertEquals(android.R.id.content, ((View) layer.getParent().getParent()).getId());
        assertEquals(View.GONE, content.getVisibility());

        // back leaves full screen first and keeps the page
        assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // onKeyDown with back returned true above, consuming the key while in full screen; the
        // layer is back in the inline container and the activity is not finishing.
        assertSame(inline, layer.getParent().getParent());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertFalse(detail.isFinishing());

        // and the button goes both ways
        fullScreen.performClick();
        // Two taps with no looper run between them go to full screen and straight back, ending
        // inline with playback unbroken.
        fullScreen.performClick();
        assertSame(inline, layer.getParent().getParent());
        assertTrue(player.isPlaying());

        // leaving the page pauses the video; coming back plays it on
        page.pause();
        // Pausing the activity pauses the player, and resuming it plays on, so the page passes its
        // lifecycle to the player.
        assertFalse(player.isPlaying());
        page.resume();
        assertTrue(player.isPlaying());
        // The lifecycle is run to destroy so the activity does not outlive this test.
        page.pause().stop().destroy();
    }

    @Test
    public void aYouTubeVideoLoadsItsPlayerPageAndSetsItUpWhenThePageIsReady() throws Exception {
        FeedsVideoDetailActivity detail = Robolectric.buildActivity(FeedsVideoDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wegame://feeds_video_detail?content_id=n8"))).setup().get();
        waitFor(detail, "Red zone survival");
        // The class form of find returns the first WebView in the page's view tree.
        WebView page = ScreenTexts.find(detail.getWindow().getDecorView(), WebView.class);
        assertNotNull("the YouTube player's page", page);
        ShadowWebView web = shadowOf(page);
        // The page loads from the base URL held by ProtocolType, which TestBackend set to the
        // server's address, followed by the player page's path.
        assertEquals(ProtocolType.getBaseUrl() + "/tool/youtube/index.html", web.getLastLoadedUrl());

        // the page's script says it is ready through the bridge the player added
        Object bridge = web.getJavascriptInterface("youtubeWebPlayer");
        // The object the player registered under the bridge name is read from the shadow, and
        // onInitFinished is called on it by reflection, as the page's script would call it.
        bridge.getClass().getMethod("onInitFinished").invoke(bridge);
        DeviceClock.run();
        // After the looper runs, the last script evaluated starts the player with n8's video_url
        // value.
        assertEquals("javascript:initYTPlayer('yt-8')", web.getLastEvaluatedJavascript());
        // No controller was kept here, so the page is finished directly.
        detail.finish();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Fails with "timed out" when DeviceClock.runUntil returns false.
        assertTrue("timed out", DeviceClock.runUntil(done));
    }

    /**
     * Depth first; returns the first TextView whose text contains the string, so a longer text
     * holding it also matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects every non-empty TextView text in depth-first order, whether or not the view is
     * visible.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
