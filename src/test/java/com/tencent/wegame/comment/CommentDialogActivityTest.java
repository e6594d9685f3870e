package com.tencent.wegame.comment;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.request.NetworkConfig;
import backend.BackendServer;

import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.base.service.core.ServiceManager;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The comment dialog opened the way the dialog_comment link opens it: the hot comment and all
 * comments of the content come from the backend stand-in, and a comment written in the input is
 * posted, shown on top of the list and counted.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), ("{\"comments\": {\"m1\": ["
                + "{\"id\": \"c1\", \"content\": \"First!\", \"nick\": \"Ann\", \"lasttime\": 200, \"totalup\": 3},"
                + "{\"id\": \"c2\", \"content\": \"Nice match\", \"nick\": \"Bo\", \"lasttime\": 100, \"totalup\": 7}]}}")
                .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void configure() throws IOException {
        ProtocolType.setBackend(backend.url());
        com.tencent.wegame.core.AppContext.init(RuntimeEnvironment.getApplication());
        com.tencent.wegame.framework.common.app.AppInfo.init(RuntimeEnvironment.getApplication());
        NetworkConfig.INSTANCE.configure(RuntimeEnvironment.getApplication(), folder.newFolder(), 50L << 20, 201105);
        SessionService session = new SessionService();
        session.signIn("1001");
        ServiceManager.getInstance().register(SessionServiceProtocol.class, session);
    }

    @Test
    public void showsHotAndAllCommentsAndPostsANewOne() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "wegame://dialog_comment?iid=m1&uid=7&comment_num=2&hot_comm_num=1&type=2&gameId=0"));
        CommentDialogActivity activity = Robolectric.buildActivity(CommentDialogActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);

        waitFor(root, "First!");
        // The hot comments are a request of their own, which may answer after the list's.
        long deadline = System.currentTimeMillis() + 10_000;
        while (Collections.frequency(texts(root), "Nice match") < 2 && System.currentTimeMillis() < deadline) {
            DeviceClock.run();
            Thread.sleep(5);
        }
        List<String> texts = texts(root);
        assertTrue(texts.toString(), texts.contains("Hot comments"));
        assertTrue(texts.toString(), texts.contains("All comments"));
        // The hot list shows the most liked comment; all comments are newest first.
        assertEquals(texts.toString(), 2, Collections.frequency(texts, "Nice match"));
        assertTrue(texts.toString(), texts.indexOf("Nice match") < texts.indexOf("First!"));
        assertTrue(texts.toString(), texts.lastIndexOf("Nice match") > texts.indexOf("First!"));

        ((EditText) activity.findViewById(R.id.comment_input)).setText("Hello there");
        activity.findViewById(R.id.comment_send).performClick();
        waitFor(root, "Hello there");
        texts = texts(root);
        assertTrue(texts.toString(), texts.indexOf("Hello there") < texts.indexOf("First!"));
        assertEquals("3 comments", ((TextView) activity.findViewById(R.id.comment_count)).getText().toString());
        assertEquals(3, backend.data().getAsJsonObject("comments").getAsJsonArray("m1").size());
    }

    private static void waitFor(View root, String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!texts(root).contains(text) && System.currentTimeMillis() < deadline) {
            DeviceClock.run();
            Thread.sleep(5);
        }
        assertTrue("no " + text + " in " + texts(root), texts(root).contains(text));
    }

    /** The texts of the shown text views, in layout order. */
    private static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
