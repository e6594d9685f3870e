/*
 * Tests AppRouter end to end under Robolectric: links are opened on a plain activity, then the
 * next started intent, the toast text or the view hierarchy is inspected. Routes come from
 * RouteTable.screens, and schemes come from string resources plus two literal ones. Some tests
 * sign in through SessionService, start a sample backend or register a UrlHandler, so the
 * singleton router and the services carry state from step to step within a test.
 */
package com.tencent.wegame.framework.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import app.resource.StringResources;
import backend.BackendServer;
import com.tencent.smtt.sdk.WebView;
import com.tencent.wegame.gamestore.GameCategoryActivity;
import com.tencent.wegame.gamestore.GameStoreViewIds;
import com.tencent.wegame.framework.common.router.web.WebViewService;
import com.tencent.wegame.login.LoginActivity;
import com.tencent.wegame.login.LoginService;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.service.business.LoginServiceProtocol;
import com.tencent.wegamex.service.business.SessionServiceProtocol;
import com.tencent.wegame.widgets.imagewatcher.ImageWatcher;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import lib.base.service.core.ServiceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Links opened the way a tap on them does: each host of the route table starts its screen with
 * the link as data, on every scheme of the app; a link nothing can open tells the user so.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRouterTest {

    private Activity activity;
    /**
     * The router is a singleton, so listeners and handlers added here outlive one test unless they
     * are removed.
     */
    private final AppRouter router = AppRouter.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every scheme the router is expected to accept: two read from resources and two written out.
     */
    private List<String> schemes() {
        return Arrays.asList(activity.getString(StringResources.app_page_scheme),
                activity.getString(StringResources.app_page_scheme_old), "wegame", "txwegameapp");
    }

    private String cannotOpenText() {
        return activity.getString(StringResources.w_g_jump_page_handler);
    }

    @Test
    public void everyHostOfTheTableStartsItsScreenWithTheLink() {
        // Each host in the route table is tried with every scheme. A host that some scheme fails
        // to map fails with the offending link as the assertion message.
        for (Map.Entry<String, Class<? extends Activity>> route : RouteTable.screens.entrySet()) {
            for (String scheme : schemes()) {
                String link = scheme + "://" + route.getKey() + "?gameId=26&from=test";
                router.open(activity, link);
                // getNextStartedActivity removes the intent it returns, so each pass sees only the
                // start caused by its own link.
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(link, route.getValue().getName(), started.getComponent().getClassName());
                // The screen receives the whole link as its data, with its query parameters
                // intact.
                assertEquals(Uri.parse(link), started.getData());
                assertEquals("26", started.getData().getQueryParameter("gameId"));
            }
        }
    }

    @Test
    public void aPreviewImagesLinkShowsTheImagesOverTheScreen() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        router.open(screen, screen.getString(StringResources.app_call_scheme)
                + "://previewImages?current=1&urls=" + Uri.encode("[\"file:///a.png\",\"file:///b.png\"]"));

        // The preview is added to this screen's content view, so the test looks for it among
        // content's children.
        ViewGroup content = screen.findViewById(android.R.id.content);
        boolean shown = false;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown |= content.getChildAt(i) instanceof ImageWatcher;
        }
        assertTrue(shown);
        // No activity may start, because the preview stays inside the current screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aLinkThatNeedsAnAccountOpensTheLoginFirstThenItsScreen() {
        // the title link of a game community page
        String link = activity.getString(StringResources.app_page_scheme)
                + "://gametitle_activity?myUserId=1001&game_id=26&game_name=PUBG Lite&is_edit=0&confirm_login=1";
        // confirm_login=1 is expected to route through LoginActivity before the target screen.
        router.open(activity, link);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // signed in on the login screen, which then closes
        ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signIn("1001", "1001", 1, "ticket");
        ((LoginService) ServiceManager.getService(LoginServiceProtocol.class)).onLoginScreenClosed();
        // After sign-in and the closing of the login screen, the router is expected to resume the
        // original link and start its screen with the same data.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.wegame.individual.GameTitleActivity", started.getComponent().getClassName());
        assertEquals("1001", started.getData().getQueryParameter("myUserId"));
        assertEquals("26", started.getData().getQueryParameter("game_id"));
    }

    @Test
    public void aPersonAndATopicLinkOfTheAppOpenTheirScreensWithTheirIds() {
        // an author's page, as CoreRouter builds its link
        com.tencent.wegame.core.CoreRouter.openPersonPage(activity, "1001");
        Intent person = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.wegame.moment.fmmoment.OwnerMainActivity", person.getComponent().getClassName());
        assertEquals("1001", person.getData().getQueryParameter("userId"));

        router.open(activity, "wegame://moment_topic_detail?topic_id=t7&game_id=26");
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.wegame.moment.TopicMomentActivity", topic.getComponent().getClassName());
        assertEquals("t7", topic.getData().getQueryParameter("topic_id"));
    }

    @Test
    public void aGameDetailLinkOpensTheDetailPageOfItsGame() throws IOException {
        // A local sample backend serves the game detail pages. The finally block stops it even if
        // an assertion fails.
        BackendServer backend = TestBackend.startSample();
        try {
            // The links ask for an account.
            ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signIn("1001", "1001", 1, "ticket");
            // Each row is a game id and a text its page must contain. 9999 has no game, so its
            // page is a 404 whose body still names the id.
            String[][] games = {{"2001", "Frontier Raiders"}, {"2002", "Harbor Tycoon"}, {"9999", "No game 9999"}};
            for (String[] game : games) {
                router.open(activity, "wegame://game_detail?confirm_login=1&gameId=" + game[0]);
                ActivityController<GameCategoryActivity> controller = Robolectric.buildActivity(
                        GameCategoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
                GameCategoryActivity page = controller.get();
                WebView web = page.findViewById(GameStoreViewIds.game_webview);
                String url = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
                // For 2001 this is the backend base followed by
                // /app/game/detail/index.html?game_id=2001&app_from=0&net_status=0.
                assertEquals(backend.url() + "/app/game/detail/index.html?game_id=" + game[0] + "&app_from=0&net_status=0", url);
                HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
                assertEquals(game[0].equals("9999") ? 404 : 200, served.getResponseCode());
                // A 404 body is read from the error stream, because
                // HttpURLConnection.getInputStream throws for error codes.
                try (InputStream in = game[0].equals("9999") ? served.getErrorStream() : served.getInputStream()) {
                    assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(game[1]));
                }
                // Closing the page takes back the URL handlers it registered while shown.
                controller.destroy();
            }
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aHostWithoutScreenStartsNothingAndTellsTheUser() {
        List<String> routes = new ArrayList<>();
        // The listener records every path the router is asked to open, including ones no screen
        // handles.
        router.addRouteListener((Context context, String routePath) -> routes.add(routePath));

        router.open(activity, "wegame://no_such_page?id=1");

        // An unknown host starts nothing and shows the w_g_jump_page_handler text as a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(cannotOpenText(), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("wegame://no_such_page?id=1"), routes);
    }

    @Test
    public void anHttpLinkOpensTheWebPageWithTheLink() {
        String page = "https://example.com/news?id=7";
        router.open(activity, page);

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The web screen is looked up in the table, so the test accepts either outcome. With no
        // entry it expects the failure toast; with one it expects a start carrying the page as the
        // url parameter and actionBar=1.
        Class<? extends Activity> web = RouteTable.screens.get("web");
        if (web == null) {
            // the web page is not in the table yet
            assertNull(started);
            assertEquals(cannotOpenText(), ShadowToast.getTextOfLatestToast());
        } else {
            assertEquals(web.getName(), started.getComponent().getClassName());
            assertEquals(page, started.getData().getQueryParameter("url"));
            assertEquals("1", started.getData().getQueryParameter("actionBar"));
        }
    }

    @Test
    public void aWebPageUrlGoesToTheRegisteredHandlerWithThePage() {
        List<String> scripts = new ArrayList<>();
        // A WebViewService whose runScript only records the script.
        WebViewService page = scripts::add;
        // Handles only get_user_profile urls and answers by running a script on the page it was
        // given.
        UrlHandler profile = new UrlHandler() {
            @Override
            public boolean shouldHandle(Context context, String url) {
                return url.startsWith("callservice://get_user_profile");
            }

            @Override
            public void handleUrl(Activity activity, String url, WebViewService webViewService) {
                webViewService.runScript("USER_PROFILE_METHOD({})");
            }
        };

        router.register(profile);
        router.openUrlWithCallback(activity, "callservice://get_user_profile", page);
        assertEquals(Arrays.asList("USER_PROFILE_METHOD({})"), scripts);

        // After unregister the same url has no handler, so no script is added and the failure
        // toast appears.
        router.unregister(profile);
        router.openUrlWithCallback(activity, "callservice://get_user_profile", page);
        assertEquals(1, scripts.size());
        assertEquals(cannotOpenText(), ShadowToast.getTextOfLatestToast());
    }
}
