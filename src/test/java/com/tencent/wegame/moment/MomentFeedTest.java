package com.tencent.wegame.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import com.facebook.react.bridge.JavaOnlyMap;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.moment.fmmoment.FeedItemView;
import com.tencent.wegame.moment.fmmoment.MomentDetailActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
 * The Post tab on the backend stand-in's moments: the app starts on it, its lobby lists the
 * backend's moments with their owners, and tapping one opens its detail page (the moment_detail
 * link), which shows the moment as the backend gives it. A moment's vote shows as a card whose Vote button a
 * picked option enables. The moment lobby screen (MomentMainActivity, which nothing in the app starts)
 * shows the same lobby and hands its event bridge's events to the app's dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentFeedTest {

    private static final String DATA = "{"
            + "\"bottomTabs\":[{\"type\":103,\"name\":\"Post\"},{\"type\":102,\"name\":\"Me\"}],"
            + "\"momentTabs\":{\"sorted_category_id\":[\"10003\"],\"other_tab_info\":[{\"category_id\":10003,\"name\":\"Post\"}]},"
            + "\"moments\":["
            + "{\"iid\":\"m1\",\"type\":1001,\"data\":\"{\\\"content\\\":\\\"Runs smoothly, great maps\\\",\\\"badge\\\":\\\"9.0\\\"}\","
            + "\"game_id\":0,\"time\":1700000000,\"show_flag\":1,\"can_great\":1,\"great_num\":12,\"comm_num\":3,"
            + "\"owner_info\":{\"uid\":\"1001\",\"nick\":\"Ann\"}},"
            + "{\"iid\":\"m2\",\"type\":4,\"data\":\"{\\\"content\\\":\\\"Which scope on the M416?\\\"}\","
            + "\"game_id\":0,\"time\":1700003600,\"show_flag\":1,\"can_great\":1,\"great_num\":4,\"comm_num\":0,"
            + "\"vote_set_info\":{\"votes\":[{\"vote_id\":\"v1\",\"title\":\"Best map?\",\"dead_line\":0,\"options\":["
            + "{\"id\":\"o1\",\"text\":\"Erangel\",\"supportedCount\":3},{\"id\":\"o2\",\"text\":\"Miramar\",\"supportedCount\":1}]}]},"
            + "\"owner_info\":{\"uid\":\"1002\",\"nick\":\"Bo\"}}]}";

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
    public void postTabListsTheBackendsMomentsAndOneOpensItsDetail() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View feed = waitFor(home, "Runs smoothly, great maps");
        assertTrue(texts(home.getWindow().getDecorView()).contains("Which scope on the M416?"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("Ann"));
        // Bo's moment carries a vote: its card lists the options; picking one enables its Vote button.
        waitFor(home, "1.Erangel");
        View join = waitFor(home, "Vote");
        assertTrue(texts(home.getWindow().getDecorView()).contains("2.Miramar"));
        assertTrue(!join.isEnabled());
        home.findViewById(MomentViewIds.option_bar_0_progress_view).performClick();
        waitFor(home, "Vote");
        assertTrue(home.findViewById(MomentViewIds.join_btn_view).isEnabled());

        FeedItemView row = null;
        for (View v = feed; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FeedItemView) {
                row = (FeedItemView) v;
                break;
            }
        }
        assertNotNull(row);
        row.performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MomentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getData().getQueryParameter("iid"));
        Activity detail = Robolectric.buildActivity(MomentDetailActivity.class, next).setup().get();
        waitFor(detail, "Runs smoothly, great maps");
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("9.0"));
        assertTrue(shown.toString(), shown.contains("Ann"));
    }

    @Test
    public void theMomentLobbyScreenShowsTheMomentsAndItsBridgeOpensALink() throws Exception {
        MomentMainActivity screen = Robolectric.buildActivity(MomentMainActivity.class).setup().get();
        waitFor(screen, "Runs smoothly, great maps");

        screen.onEvent("Launch", JavaOnlyMap.of("scheme", "wegame://moment_detail?iid=m2"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getData().getQueryParameter("iid"));
    }
}
