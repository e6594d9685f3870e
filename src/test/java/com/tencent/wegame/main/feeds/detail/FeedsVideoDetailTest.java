package com.tencent.wegame.main.feeds.detail;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.main.feeds.cards.VideoFeedCard;
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity;
import com.tencent.wegame.videoplayer.common.player.UIManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A video feed card tapped opens its detail page (the feeds_video_detail link), which shows the
 * content the backend has for the card's content id and its comment count, and puts the video's
 * player in place. (The player goes full screen when attached in portrait, hiding the page's
 * text, so the texts are looked up whether shown or not.)
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsVideoDetailTest {

    private static final String DATA = "{"
            + "\"feedsNews\":[{\"content_id\":\"n7\",\"content_type\":2,\"title\":\"Best landing spots\","
            + "\"summary\":\"Where to land\",\"content_date\":\"2023-11-14\",\"play_num\":41,"
            + "\"video_url\":\"https://videos.example/n7.mp4\",\"video_source_type\":\"qt.qq.com\","
            + "\"author\":\"Ann\",\"author_id\":\"1001\",\"is_wegame_author\":0}],"
            + "\"comments\":{\"n7\":[{\"id\":\"c1\",\"content\":\"Pochinki\",\"nick\":\"Bo\",\"lasttime\":1700000000},"
            + "{\"id\":\"c2\",\"content\":\"School\",\"nick\":\"Cy\",\"lasttime\":1700000100}]}}";

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);
        ProtocolType.setBackend(backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aVideoCardOpensItsDetailWhichShowsAndPlaysTheContent() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFeedsEntity entity = new VideoFeedsEntity();
        entity.getBaseFeedsInfo().setContentId("n7");
        new VideoFeedCard(home, entity).onItemClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FeedsVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n7", next.getData().getQueryParameter("content_id"));

        Activity detail = Robolectric.buildActivity(FeedsVideoDetailActivity.class, next).setup().get();
        waitFor(detail, "Best landing spots");
        waitFor(detail, "2 comments");
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Ann"));
        assertTrue(shown.toString(), shown.contains("Where to land"));
        assertTrue("the player's view is on the page", has(detail.getWindow().getDecorView(), UIManager.class));
    }

    /** Runs the main thread while the backend answers, until a view shows the text. */
    private static View waitFor(Activity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            DeviceClock.run();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            DeviceClock.run();
            View found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("\"" + text + "\" not shown; the screen shows " + texts(activity.getWindow().getDecorView()));
    }

    private static boolean has(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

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
