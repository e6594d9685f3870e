package com.tencent.wegame.publish;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.publish.moment.PublishMomentActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
 * Publishing a text moment: the publish link (as the moment pages write it) opens the editor; the
 * typed text, sent with the publish button, is stored by the backend among the moments.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishMomentTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), "{\"moments\":[]}".getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);
        ProtocolType.setBackend(backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aTextPostReachesTheMoments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRouter.getInstance().open(app, "wegame://publish_moment?game_id=7&confirm_login=1");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link opened no screen", started);
        assertEquals(PublishMomentActivity.class.getName(), started.getComponent().getClassName());

        PublishMomentActivity activity = Robolectric.buildActivity(PublishMomentActivity.class, started).setup().get();
        EditText content = activity.findViewById(R.id.edit_content);
        content.setText("hello from the editor");
        activity.findViewById(R.id.commit_publish).performClick();

        JsonArray moments = backend.data().getAsJsonArray("moments");
        long end = System.currentTimeMillis() + 5000;
        while ((moments.size() == 0 || !activity.isFinishing()) && System.currentTimeMillis() < end) {
            DeviceClock.run();
            Thread.sleep(20);
        }
        assertEquals(1, moments.size());
        JsonObject moment = moments.get(0).getAsJsonObject();
        assertEquals(4, moment.get("type").getAsInt());
        assertEquals(7, moment.get("game_id").getAsInt());
        JsonObject data = new JsonParser().parse(moment.get("data").getAsString()).getAsJsonObject();
        assertEquals("hello from the editor", data.get("content").getAsString());
        assertTrue("the editor stays open after the post", activity.isFinishing());
    }
}
