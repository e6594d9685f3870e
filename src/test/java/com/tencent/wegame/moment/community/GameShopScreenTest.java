/*
 * Exercises a game's React Native shop page, reached through the same path a user takes. The path
 * signs in, opens the community page through the router, clicks its shop button and builds the
 * started activity. It then waits until a ReactRootView appears. The tests feed events into that
 * root view's event bridge and check the results: started intents, callback answers, a cached QR
 * file, share dialogs and a finishing activity. Robolectric's application shadow queues started
 * intents, and nextStarted pops them in order.
 */
package com.tencent.wegame.moment.community;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static com.tencent.wegame.moment.ScreenTexts.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.framework_rn.WGRNFragment;
import com.tencent.rn.base.RNPageLauncher;
import com.tencent.rn.container.RNContainerActivity;
import com.tencent.rn.mischneider.EventCallback;
import com.tencent.rn.mischneider.MSREventBridgeAwareReactRootView;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.MomentViewIds;
import com.tencent.mmkv.MMKV;
import com.tencent.wegame.share.MomentActionType;
import com.tencent.wegame.share.PhotoShareDialog;
import com.tencent.wegame.share.PosterShareActivity;
import com.tencent.wegame.share.PosterShareDialog;
import com.tencent.wegame.publish.moment.PublishMomentActivity;
import com.tencent.wegame.ViewIds;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegamex.service.business.SessionServiceProtocol;
import lib.base.service.core.ServiceManager;

/**
 * A game's shop page, the React Native page that the game community page's shop button opens
 * (moment_shop): it shows its page for the app's bundle, and what the page sends through the event
 * bridge is done by the app's dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class GameShopScreenTest {

    /**
     * The bottom tab named Booster is what the QR test later finds in the downloaded file, because
     * its URL points at the backend's bottom-button config.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"gameConfigs\": {\"26\": {\"game_name\": \"PUBG Lite\", \"tabs\": []}},"
            + " \"gameBanners\": {}, \"gameGifts\": {}, \"moments\": [], \"momentTabs\": {},"
            + " \"bottomTabs\": [{\"type\": 100, \"name\": \"Booster\"}]}");

    /**
     * Walks the view tree depth first and adds each non-null tag, the parent's before its
     * children's, so share entries can be found by their tag.
     */
    private static void collectTags(View view, List<Object> tags) {
        if (view.getTag() != null) {
            tags.add(view.getTag());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTags(((ViewGroup) view).getChildAt(i), tags);
            }
        }
    }

    /**
     * Each call consumes one queued intent, so calls must match the order in which activities were
     * started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The shop page as the community page's shop button opens it. */
    private static GameShopActivity openShopFromCommunityPage() throws InterruptedException {
        // MainActivity is built so the router has a host activity to open the community page from.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signIn("1001");
        AppRouter.getInstance().open(home, "wegame://moment_main?gameId=26&from=live");
        // The community page is built from the intent the router just started, rather than being
        // created directly.
        Activity community = Robolectric.buildActivity(GameCommunityActivity.class, nextStarted()).setup().get();
        // The shop button (game_detail2) may appear only after the community page loads, so the
        // click waits for it.
        waitFor(community, () -> community.findViewById(MomentViewIds.game_detail2) != null);
        community.findViewById(MomentViewIds.game_detail2).performClick();
        Intent shop = nextStarted();
        assertEquals(GameShopActivity.class.getName(), shop.getComponent().getClassName());
        GameShopActivity screen = Robolectric.buildActivity(GameShopActivity.class, shop).setup().get();
        waitFor(screen, () -> find(screen.getWindow().getDecorView(), ReactRootView.class) != null);
        return screen;
    }

    @Test
    public void theShopButtonOpensTheGamesShopPage() throws Exception {
        GameShopActivity screen = openShopFromCommunityPage();
        ReactRootView page = find(screen.getWindow().getDecorView(), ReactRootView.class);

        // The module name must equal GameSwitchFragment.ENTRY. The bundle comes from the app's
        // assets.
        assertEquals(GameSwitchFragment.ENTRY, page.getJSModuleName());
        assertEquals("assets://index.bundle", page.getReactInstanceManager().getSourceUrl());
        // init_param is a JSON string inside the app properties. It carries the game id from the
        // community link, and game_category is expected as "0".
        JSONObject param = new JSONObject(page.getAppProperties().getString("init_param"));
        assertEquals("26", param.getString("gameId"));
        assertEquals("0", param.getString("game_category"));
    }

    @Test
    public void thePagesEventsOpenALinkAnswerAndCloseThePage() throws Exception {
        GameShopActivity screen = openShopFromCommunityPage();
        MSREventBridgeAwareReactRootView page = find(screen.getWindow().getDecorView(),
                MSREventBridgeAwareReactRootView.class);

        // A Launch event routes its scheme through the app's router, so a community link for game
        // 7 starts GameCommunityActivity with that game id.
        page.onEvent("Launch", JavaOnlyMap.of("scheme", "wegame://moment_main?gameId=7"));
        Intent opened = nextStarted();
        assertEquals(GameCommunityActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getData().getQueryParameter("gameId"));

        List<Object> answers = new ArrayList<>();
        // The callback records successes and errors in one list, so each event's answer is checked
        // by its position.
        EventCallback callback = new EventCallback() {
            @Override
            public void onSuccess(Object result) {
                answers.add(result);
            }

            @Override
            public void onError(String message) {
                answers.add("error " + message);
            }
        };
        // The three answers are read right after these calls, so each callback has to have run
        // before the next event is sent. Index 0 is Version, 1 is the unknown event and 2 is
        // GetWGUserInfo.
        page.onEvent("Version", new JavaOnlyMap(), callback);
        page.onEvent("NoSuchEvent", new JavaOnlyMap(), callback);
        page.onEvent("GetWGUserInfo", new JavaOnlyMap(), callback);
        assertEquals("android", ((ReadableMap) answers.get(0)).getString("platform"));
        // An unknown event name ends in onError with an empty message, so the recorded answer is
        // just "error ".
        assertEquals("error ", answers.get(1));
        // The cookie carries the id passed to signIn, here 1001, as tgp_id.
        assertTrue(answers.get(2).toString(), new JSONObject((String) answers.get(2)).getString("cookie")
                .contains("tgp_id=1001;"));

        // Finish ends the shop activity itself.
        page.onEvent("Finish", new JavaOnlyMap());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theQrCodeIsDownloadedAndTheSharedPictureOffersToPostIt() throws Exception {
        GameShopActivity screen = openShopFromCommunityPage();
        MSREventBridgeAwareReactRootView page = find(screen.getWindow().getDecorView(),
                MSREventBridgeAwareReactRootView.class);
        // The page's first fragment is the WGRNFragment, which exposes the local path of the
        // downloaded QR file.
        WGRNFragment fragment = (WGRNFragment) screen.getSupportFragmentManager().getFragments().get(0);

        String qrUrl = backend.url() + "/conf/button/bottom";
        // SetQRUrl downloads the URL in the background. The path is non-null only once the file
        // has been written.
        page.onEvent("SetQRUrl", JavaOnlyMap.of("url", qrUrl));
        waitFor(screen, () -> fragment.getQrCodePath() != null);
        assertTrue(new String(Files.readAllBytes(new File(fragment.getQrCodePath()).toPath()),
                StandardCharsets.UTF_8).contains("Booster"));
        // The downloaded path is also stored in the default MMKV under the URL as its key.
        assertEquals(fragment.getQrCodePath(), MMKV.defaultMMKV().decodeString(qrUrl));

        // A Share event with only a game id, and no poster type, opens a PhotoShareDialog.
        page.onEvent("Share", JavaOnlyMap.of("game_id", 26));
        waitFor(screen, () -> ShadowDialog.getLatestDialog() instanceof PhotoShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        List<Object> entries = new ArrayList<>();
        collectTags(share.getWindow().getDecorView(), entries);
        // The dialog offers both posting to the community and downloading the image, and these are
        // found by the tags on their entries.
        assertTrue(entries.toString(), entries.contains(MomentActionType.SHARE_TYPE_COMMUNITY));
        assertTrue(entries.toString(), entries.contains(MomentActionType.SHARE_TYPE_DOWNLOAD_IMAGE));
    }

    /**
     * Returns the view only once a drawable has been set on it, so polling can wait until an image
     * has actually loaded.
     */
    private static ImageView shown(Dialog dialog, int id) {
        ImageView view = dialog.getWindow().getDecorView().findViewById(id);
        return view.getDrawable() != null ? view : null;
    }

    @Test
    public void thePagesPosterShowsOverItsBackgroundAndIsPostedToTheCommunity() throws Exception {
        GameShopActivity screen = openShopFromCommunityPage();
        MSREventBridgeAwareReactRootView page = find(screen.getWindow().getDecorView(),
                MSREventBridgeAwareReactRootView.class);
        // Two real PNG files with different sizes (60x90 for the poster, 30x30 for the background)
        // let the dialog load both images from disk.
        File poster = File.createTempFile("poster", ".png");
        File background = File.createTempFile("background", ".png");
        ImageIO.write(new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB), "png", poster);
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", background);

        // The poster type takes a separate path: it starts PosterShareActivity rather than opening
        // a dialog on the shop page.
        page.onEvent("Share", JavaOnlyMap.of("type", "poster", "poster", poster.getPath(),
                "backgroundUrl", background.getPath(), "game_id", 26));
        Intent opened = nextStarted();
        assertEquals(PosterShareActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(PosterShareActivity.class, opened).setup();
        // runUntil returns false when its condition never holds. The condition requires the
        // PosterShareDialog to be showing both images.
        assertTrue(DeviceClock.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PosterShareDialog
                && shown(ShadowDialog.getLatestDialog(), ViewIds.iv_poster) != null
                && shown(ShadowDialog.getLatestDialog(), ViewIds.iv_poster_bg) != null));

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.getWindow().getDecorView().findViewWithTag(MomentActionType.SHARE_TYPE_DOWNLOAD_IMAGE) != null);
        // Tapping the community entry starts the publish page, with the game id and the poster
        // path.
        sheet.getWindow().getDecorView().findViewWithTag(MomentActionType.SHARE_TYPE_COMMUNITY).performClick();
        Intent publish = nextStarted();
        assertEquals(PublishMomentActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("26", publish.getData().getQueryParameter("game_id"));
        // img_paths may carry JSON-escaped slashes, so they are unescaped before the poster path
        // is searched for.
        assertTrue(publish.getData().getQueryParameter("img_paths").replace("\\/", "/").contains(poster.getPath()));
    }

    @Test
    public void aPageWithoutBundleCloses() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // With no bundle parameter the container has nothing to load, so it finishes as soon as it
        // is set up.
        RNPageLauncher.launch(home, "rn://rn_page?entry=GameSwitch");
        Intent started = shadowOf(home).getNextStartedActivity();
        RNContainerActivity page = Robolectric.buildActivity(RNContainerActivity.class, started).setup().get();
        assertTrue(page.isFinishing());

        // Naming the index bundle lets the same entry show. DeviceClock.run flushes pending work
        // before the activity is checked for still being open.
        RNPageLauncher.launch(home, "rn://rn_page?bundle=index&entry=GameSwitch");
        RNContainerActivity shown = Robolectric.buildActivity(RNContainerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        DeviceClock.run();
        assertTrue(!shown.isFinishing());
        assertEquals("GameSwitch", find(shown.getWindow().getDecorView(), ReactRootView.class).getJSModuleName());
    }
}
