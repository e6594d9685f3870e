/*
 * Robolectric tests of the publish editor: each opens PublishMomentActivity through AppRouter,
 * signing in as 1001 first when needed, then fills in the editor, publishes, and reads the new
 * moment from the backend's "moments" array. Helpers cover the steps between screens: openPicker
 * and returnResult carry the media picker's result back to the editor, and MediaProvider serves
 * the media store rows that each test puts in under MediaStore.AUTHORITY. tile waits for the
 * picker grid to fill. Media files live in a class-wide temporary folder, and an @After step
 * clears FileProvider's static cache so that the next test's app resolves its own folders.
 */
package com.tencent.wegame.publish;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.login.QQSignIn;
import com.tencent.wegame.moment.MomentViewIds;
import com.tencent.wegame.moment.TopicMomentActivity;
import com.tencent.wegame.publish.vote.VoteCardBuilderActivity;
import com.tencent.wegame.mediapicker.MediaGridActivity;
import com.tencent.wegame.moment.ScreenTexts;
import com.tencent.wegame.publish.moment.PublishMomentActivity;
import com.tencent.wegame.publish.moment.type.MomentCategoryActivity;
import com.tencent.wegame.publish.topic.SelectTopicListActivity;
import com.tencent.wegame.videorecord.VideoPreviewActivity;
import com.tencent.wegame.videorecord.VideoRecordActivity;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import com.tencent.wegamex.service.business.SessionServiceProtocol;
import lib.base.service.core.ServiceManager;

/**
 * Publishing a text moment: the publish link (as the moment pages write it) opens the editor; the
 * typed text, sent with the publish button, is stored by the backend among the moments and shows
 * in the Post tab. A category picked from the category page and topics (from the link and the
 * topic list) go with the post, which the topic's page lists; a vote built for the post shows on its
 * card and takes votes; the post shows the poster's nick. Two photos, or a video, picked in the media picker are uploaded
 * to the backend stand-in and published with the post.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishMomentTest {

    /**
     * One folder for the whole class; the photo and video tests create their files in it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * The data provides the upload settings, game 7's category Guides with tag g7-guides, topic t1
     * "Sniper tips", account 1001 with nick Ada, and an empty moments list.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"bottomTabs\":[{\"type\":103,\"name\":\"Post\"}],"
            + "\"cosUpload\":{\"region\":\"local\",\"bucket\":\"wegame-images\"},"
            + "\"momentTabs\":{\"sorted_category_id\":[\"10003\"],\"other_tab_info\":[{\"category_id\":10003,\"name\":\"Post\"}],"
            + "\"game_info\":[{\"gameid\":\"7\",\"cate_info\":[{\"category_name\":\"Guides\",\"game_category\":\"g7-guides\"}]}]},"
            + "\"topics\":[{\"topicid\":\"t1\",\"topic_name\":\"Sniper tips\",\"feeds_num\":3}],"
            + "\"accounts\":[{\"user_id\":\"1001\",\"password\":\"ada-pass\"}],\"profiles\":{\"1001\":{\"nick_name\":\"Ada\"}},"
            + "\"moments\":[]}");

    /**
     * Signs in only when no session exists yet, so later tests reuse the earlier sign-in.
     */
    private static PublishMomentActivity openEditor(String link) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        if (!ServiceManager.getService(SessionServiceProtocol.class).isUserLoggedIn()) {
            QQSignIn.signIn("1001", "ada-pass");
        }
        // The router starts the editor from the application, so the intent is read from the
        // application's shadow.
        AppRouter.getInstance().open(app, link);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link opened no screen", started);
        assertEquals(PublishMomentActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PublishMomentActivity.class, started).setup().get();
    }

    /** Publishes what the editor holds; the moment the backend stored. */
    private static JsonObject publish(PublishMomentActivity activity) throws InterruptedException {
        JsonArray moments = backend.data().getAsJsonArray("moments");
        int before = moments.size();
        activity.findViewById(R.id.commit_publish).performClick();
        // The result of the wait is not checked here; the assertions below report which of the two
        // conditions failed.
        DeviceClock.runUntil(() -> moments.size() != before && activity.isFinishing());
        assertEquals(before + 1, moments.size());
        assertTrue("the editor stays open after the post", activity.isFinishing());
        return moments.get(before).getAsJsonObject();
    }

    /** The row of a list that shows the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aTextPostReachesTheMomentsAndShowsInThePostTab() throws Exception {
        PublishMomentActivity activity = openEditor("wegame://publish_moment?game_id=7&confirm_login=1");
        EditText content = activity.findViewById(R.id.edit_content);
        content.setText("hello from the editor");

        JsonObject moment = publish(activity);
        // 4 is the type of a text moment, as the short-video data also uses.
        assertEquals(4, moment.get("type").getAsInt());
        assertEquals(7, moment.get("game_id").getAsInt());
        // The moment's data field is a JSON string, so it is parsed a second time.
        JsonObject data = new JsonParser().parse(moment.get("data").getAsString()).getAsJsonObject();
        assertEquals("hello from the editor", data.get("content").getAsString());

        // A new home screen loads the moments from the backend, so the post and the poster's nick
        // must show there.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTexts.waitFor(home, "hello from the editor");
        ScreenTexts.waitFor(home, "Ada");
    }

    @Test
    public void aVotePostShowsItsVoteAndTakesVotes() throws Exception {
        // Starts from an empty moments list, so the vote card is the only card and its option and
        // join views are the ones found below.
        backend.data().add("moments", new JsonArray());
        PublishMomentActivity activity = openEditor("wegame://publish_moment?game_id=7");
        activity.findViewById(R.id.select_vote).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VoteCardBuilderActivity builder = Robolectric.buildActivity(VoteCardBuilderActivity.class, next).setup().get();
        // The builder's title field may appear after setup, so the test waits for it first.
        ScreenTexts.waitFor(builder, () -> builder.findViewById(PublishViewIds.title_edit_view) != null);
        ((EditText) builder.findViewById(PublishViewIds.title_edit_view)).setText("Best map?");
        // The test assumes the builder starts with at least two option bars.
        ViewGroup options = builder.findViewById(PublishViewIds.option_bars_container_view);
        ((EditText) options.getChildAt(0).findViewById(PublishViewIds.option_bar_x_edit_view)).setText("Erangel");
        ((EditText) options.getChildAt(1).findViewById(PublishViewIds.option_bar_x_edit_view)).setText("Miramar");
        builder.findViewById(PublishViewIds.done_btn_view).performClick();
        assertTrue(builder.isFinishing());
        ((EditText) activity.findViewById(R.id.edit_content)).setText("Pick one");

        JsonObject moment = publish(activity);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Options show numbered, e.g. "1.Erangel" for the first one.
        ScreenTexts.waitFor(home, "1.Erangel");
        home.findViewById(MomentViewIds.option_bar_0_progress_view).performClick();
        ScreenTexts.waitFor(home, "Vote");
        home.findViewById(MomentViewIds.join_btn_view).performClick();
        // The returned moment is the object held in the backend array, so the check passes only if
        // the backend records the vote in that stored object.
        assertTrue(DeviceClock.runUntil(() -> moment.toString().contains("\"supportedCount\":1")));
    }

    @Test
    public void aCategoryAndTopicsGoWithThePost() throws Exception {
        // The topics parameter is a JSON array of names, URI-encoded into the link.
        PublishMomentActivity activity = openEditor("wegame://publish_moment?game_id=7&topics=" + Uri.encode("[\"Daily\"]"));
        // The category row shows "No category" until one is picked; tapping it starts the category
        // page.
        ScreenTexts.waitFor(activity, "No category").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MomentCategoryActivity.class.getName(), next.getComponent().getClassName());
        MomentCategoryActivity categories = Robolectric.buildActivity(MomentCategoryActivity.class, next).setup().get();
        // Tapping a row picks the category and closes the page, and the editor then shows its
        // name.
        row(ScreenTexts.waitFor(categories, "Guides")).performClick();
        assertTrue(categories.isFinishing());
        ScreenTexts.waitFor(activity, "Guides");

        activity.findViewById(R.id.select_topic).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectTopicListActivity.class.getName(), next.getComponent().getClassName());
        SelectTopicListActivity topics = Robolectric.buildActivity(SelectTopicListActivity.class, next).setup().get();
        row(ScreenTexts.waitFor(topics, "Sniper tips")).performClick();
        assertTrue(topics.isFinishing());

        EditText content = activity.findViewById(R.id.edit_content);
        // append keeps the text the topics put into the editor, so the content must hold "Daily",
        // "Sniper tips" and "scopes".
        content.append(" scopes");
        JsonObject moment = publish(activity);
        // tagids holds the picked category's game_category, not its name.
        assertEquals("[\"g7-guides\"]", moment.get("tagids").toString());
        String text = new JsonParser().parse(moment.get("data").getAsString()).getAsJsonObject().get("content").getAsString();
        assertTrue(text, text.contains("Daily") && text.contains("Sniper tips") && text.contains("scopes"));

        // The topic page of t1 has to list the new post, found by its text.
        AppRouter.getInstance().open(activity, "wegame://moment_topic_detail?topic_id=t1&game_id=7");
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ScreenTexts.waitFor(Robolectric.buildActivity(TopicMomentActivity.class, topic).setup().get(), "scopes");
    }

    /** Picks media in the picker the editor's photo button opens; the editor gets the picker's result. */
    private static MediaGridActivity openPicker(PublishMomentActivity activity) {
        // Running due work after the click lets the picker start before the started intent is
        // read.
        activity.findViewById(R.id.take_or_select_photo).performClick();
        DeviceClock.run();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        return Robolectric.buildActivity(MediaGridActivity.class, pick.intent).setup().get();
    }

    /**
     * Forwards the picker's own result code and intent to the editor, as the system would after a
     * startActivityForResult.
     */
    private static void returnResult(PublishMomentActivity activity, MediaGridActivity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        DeviceClock.run();
    }

    /** The device's media store as the picker reads it: the rows a test puts in. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so it outlives each provider instance that mediaStore creates.
         */
        public static final Map<Uri, MatrixCursor> ROWS = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return ROWS.remove(uri);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void mediaStore(Uri uri, MatrixCursor rows) {
        // Registers the provider under the media store's authority, so the picker's queries reach
        // it.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        MediaProvider.ROWS.put(uri, rows);
    }

    /** A tile of the picker's grid once it lists the device's media (the camera entry first). */
    private static View tile(MediaGridActivity picker, int index) throws InterruptedException {
        // The grid is taken by its position in the layout: the second child of the content view's
        // first child.
        RecyclerView grid = (RecyclerView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s of real time, laying the window out at 1080x1920 each round so the
        // grid creates its tiles; on timeout getChildAt returns null.
        while (grid.getChildCount() <= index && System.currentTimeMillis() < end) {
            DeviceClock.run();
            View root = picker.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Thread.sleep(20);
        }
        return grid.getChildAt(index);
    }

    /**
     * Writes size zero bytes; the photo test overwrites its files with PNGs, while the video test
     * only needs a file of a known length.
     */
    private static File mediaFile(String name, int size) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void twoPickedPhotosArePublishedWithTheirTypes() throws Exception {
        File first = mediaFile("first.png", 0);
        File second = mediaFile("second.png", 0);
        // Two differently shaped 40x30 and 30x40 PNGs replace the empty files.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", first);
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", second);
        MatrixCursor images = new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name", "bucket_id"});
        images.addRow(new Object[]{"1", first.getPath(), "Camera", "b1"});
        images.addRow(new Object[]{"2", second.getPath(), "Camera", "b1"});
        mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images);

        PublishMomentActivity activity = openEditor("wegame://publish_moment?game_id=7");
        MediaGridActivity picker = openPicker(activity);
        // Tile 0 is the camera entry, so the two photos are tiles 1 and 2.
        tile(picker, 1).performClick();
        tile(picker, 2).performClick();
        // The picker's text with the selected count (two of at most nine) confirms the selection
        // when tapped.
        ScreenTexts.waitFor(picker, "(2/9)").performClick();
        returnResult(activity, picker);
        ((EditText) activity.findViewById(R.id.edit_content)).setText("two shots");

        JsonObject moment = publish(activity);
        // 5 is the type the backend stores for a photo moment; image_types holds one MIME type per
        // uploaded photo.
        assertEquals(5, moment.get("type").getAsInt());
        JsonObject data = new JsonParser().parse(moment.get("data").getAsString()).getAsJsonObject();
        assertEquals(2, data.getAsJsonArray("image_urls").size());
        assertEquals("image/png", data.getAsJsonArray("image_types").get(0).getAsString());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTexts.waitFor(home, "two shots");
    }

    /** FileProvider keeps the app's folders of its first use for the process; each test's app has others. */
    @org.junit.After
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        // Reflection reaches the private static cache, so its entries can be cleared between
        // tests.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void aPhotoTakenWithTheCameraIsPublished() throws Exception {
        // An empty image cursor leaves the camera entry as the grid's only tile.
        mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name", "bucket_id"}));
        PublishMomentActivity activity = openEditor("wegame://publish_moment?game_id=7");
        MediaGridActivity picker = openPicker(activity);
        tile(picker, 0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera app writes the photo where the picker asked, through a URI it was allowed to write
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertTrue((camera.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Writing a PNG to the given URI plays the camera app's part.
        try (java.io.OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // A camera returns RESULT_OK with no data, so the picker has to find the photo at the URI
        // it passed.
        shadowOf(picker).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);
        returnResult(activity, picker);
        ((EditText) activity.findViewById(R.id.edit_content)).setText("fresh shot");

        JsonObject moment = publish(activity);
        JsonObject data = new JsonParser().parse(moment.get("data").getAsString()).getAsJsonObject();
        assertEquals(1, data.getAsJsonArray("image_urls").size());
    }

    @Test
    public void aPickedVideoIsUploadedAndPublished() throws Exception {
        // 100,000 bytes, which the published video must report as its filesize.
        File video = mediaFile("clip.mp4", 100_000);
        MatrixCursor videos = new MatrixCursor(new String[]{"_data", "duration", "_size", "date_added"});
        // The row gives a 12,000 ms duration, the file's real length and an added time in seconds.
        videos.addRow(new Object[]{video.getPath(), 12_000L, video.length(), 1_700_000_000L});
        mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos);
        // ShadowMediaPlayer gets a 12,000 ms duration with no preparation delay for the file, so
        // the preview can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(12_000, 0));

        PublishMomentActivity activity = openEditor("wegame://publish_moment?game_id=7");
        MediaGridActivity picker = openPicker(activity);
        // Tapping the video's thumbnail opens a preview, started without a request for a result.
        tile(picker, 1).findViewById(R.id.iv_thumb).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        VideoPreviewActivity player = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
        // Choosing the video in the preview finishes the picker with its result, which
        // returnResult then hands to the editor.
        ScreenTexts.waitFor(player, "Use this video").performClick();
        returnResult(activity, picker);
        ((EditText) activity.findViewById(R.id.edit_title)).setText("My first clip");
        ((EditText) activity.findViewById(R.id.edit_content)).setText("watch this");

        JsonObject moment = publish(activity);
        // 8 is the user-video type, as also used by the short-video data.
        assertEquals(8, moment.get("type").getAsInt());
        JsonObject uploaded = new JsonParser().parse(moment.get("data").getAsString()).getAsJsonObject().getAsJsonObject("video");
        assertEquals("My first clip", uploaded.get("name").getAsString());
        assertEquals(100_000, uploaded.get("filesize").getAsInt());
        // The upload must add exactly one entry to the backend's ugcVideos.
        assertEquals(1, backend.data().getAsJsonObject("ugcVideos").size());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTexts.waitFor(home, "watch this");
    }

    @Test
    public void aRecordingGoesToTheEditorsVideo() throws Exception {
        PublishMomentActivity activity = openEditor("wegame://publish_moment?game_id=7");
        activity.findViewById(R.id.take_or_select_video).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), record.getComponent().getClassName());
        // The recorder needs both permissions granted before it is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, record).setup().get();
        View button = recorder.findViewById(R.id.tcv_btn_record);
        // The first tap starts recording and selects the button; after 200 ms the second tap stops
        // it, closes the recorder and shows the video item in the editor.
        button.performClick();
        assertTrue(button.isSelected());
        Thread.sleep(200);
        DeviceClock.run();
        button.performClick();
        assertTrue(recorder.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_item).getVisibility());
    }
}
