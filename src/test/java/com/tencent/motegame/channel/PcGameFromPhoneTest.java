/*
 * Drives the phone side of playing a PC's games end to end under Robolectric, against a MotePcPeer
 * that is started once per class from the backend's "motePc" data. Before every test, setUp points
 * the discovery system property at that peer's discovery port, signs user 1001 in, reports an
 * active Wi-Fi connection and grants fine location. Screens are chained through next, which pops
 * each started intent and builds the activity it names, while until and waitFor run the main
 * looper until the screens catch up. A test that needs other conditions overwrites the property or
 * the session after setUp has run.
 */
package com.tencent.motegame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import motepc.MotePcPeer;

import com.tencent.motegame.channel.gamelistpage.GameListActivity;
import com.tencent.motegame.channel.guidepage.MoteChannelGuideActivity;
import com.tencent.motegame.channel.guidepage.MotePcListActivity;
import com.tencent.motegame.channel.guidepage.MotePcListInputIpActivity;
import com.tencent.motegame.channel.guidepage.MoteScanPcActivity;
import com.tencent.motegame.channel.utils.MoteChannelUtils;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import lib.base.service.core.ServiceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;

/**
 * Playing a PC's games from the phone, with the PC stand-in on 127.0.0.1: from the guide page's
 * link the PC list finds the PC, connecting lists its games, launching one passes the phone's checks
 * and is launched on the PC, the game's exit on the PC ends its stream and the PC's WeGame exit brings
 * back the guide page; an address with no PC behind it shows the connect error.
 */
@RunWith(RobolectricTestRunner.class)
public class PcGameFromPhoneTest {

    /**
     * The rule serves the sample data for the whole class, including the "motePc" section the peer
     * is built from.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();
    /**
     * Shared by every test; it is created in startServers and stopped only after the last test.
     */
    private static MotePcPeer pc;
    private Application app;

    @BeforeClass
    public static void startServers() throws IOException {
        pc = MotePcPeer.start(backend.data().getAsJsonObject("motePc"), 0, 0);
    }

    @AfterClass
    public static void stopServers() {
        // Clears the property that setUp or a test's override left behind, so later test classes
        // don't inherit it.
        System.clearProperty("wegame.moteDiscovery");
        pc.stop();
    }

    @Before
    public void setUp() {
        // Set again for every test, so the override in anAddressWithNoPcShowsTheConnectError can't
        // carry into the next test.
        System.setProperty("wegame.moteDiscovery", "127.0.0.1:" + pc.discoveryPort());
        app = RuntimeEnvironment.getApplication();
        // A fresh session each time replaces whatever was registered before;
        // aUserWithoutThePermissionSeesTheGuidesTip later signs this same instance in as another
        // user.
        SessionService session = new SessionService();
        session.signIn("1001");
        ServiceManager.getInstance().register(SessionServiceProtocol.class, session);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main thread until the condition holds; a failure names the last toast, the screens' error. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        if (!DeviceClock.runUntil(condition)) {
            throw new AssertionError("did not get there; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Pops the next intent started from the application, so each call consumes exactly one launch,
     * and fails unless that intent targets screen. The activity is then built from that same
     * intent and taken through setup, so its extras reach it. If nothing was started, intent is
     * null and the call fails on it.
     */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private MotePcListActivity openPcList() throws InterruptedException {
        // A bare Activity serves only as the context the router link is opened from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.getInstance().open(host, "wegame://mote_guide?screen_type=1");
        MoteChannelGuideActivity guide = next(MoteChannelGuideActivity.class);
        // Waits until the guide has rendered this text, meaning its state has loaded, before the
        // connect link is checked.
        waitFor(guide, "还没有连接过电脑");
        View connect = guide.findViewById(R.id.text_connect_computer);
        // The link must be visible here; for a user without the permission it is gone, as the last
        // test shows.
        assertEquals(View.VISIBLE, connect.getVisibility());
        connect.performClick();
        return next(MotePcListActivity.class);
    }

    /** What the launch told the screens. */
    public static class LaunchEvents {
        /**
         * Written on the bus's posting thread when the launch is announced; it stays null until
         * then, which is what the test polls for.
         */
        LaunchGameEvent launched;

        @Subscribe
        public void onEvent(LaunchGameEvent event) {
            launched = event;
        }
    }

    @Test
    public void findsThePcListsItsGamesLaunchesOneAndFollowsThePcsExitPushes() throws Exception {
        // Builds the service and makes any bindService to its component return this instance's
        // binder, so the app's binding reaches the same service whose log is checked below.
        GameLinkMessageService service = Robolectric.setupService(GameLinkMessageService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GameLinkMessageService.class), service.onBind(null));
        LaunchEvents events = new LaunchEvents();
        EventBus.getDefault().register(events);

        MotePcListActivity pcList = openPcList();
        waitFor(pcList, "Sunny");
        // The PC row is matched on the user name first and then on the PC name; its connect button
        // sits three parents above the PC name's view.
        View row = waitFor(pcList, "SUNNY-PC");
        ((View) row.getParent().getParent().getParent()).findViewById(R.id.tv_connect).performClick();

        // Connecting finishes asynchronously, so the looper runs until the game list has been
        // started, and only then does next pop it.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        GameListActivity games = next(GameListActivity.class);
        waitFor(games, "PUBG");
        waitFor(games, "需要更新");
        // The launch button is a sibling of the game title's view, one parent up, unlike the PC
        // row's three levels.
        View lol = waitFor(games, "League of Legends");
        ((View) lol.getParent()).findViewById(R.id.tv_connect).performClick();

        until(() -> events.launched != null);
        // Unregistering right after the first event means the exit pushes below can't replace it
        // and the bus holds no reference after the test.
        EventBus.getDefault().unregister(events);
        // 26 is the id of the game clicked in this data; the address must be the loopback one that
        // discovery pointed at.
        assertEquals(26, events.launched.getGameId());
        assertEquals("127.0.0.1", events.launched.getIp());
        // the phone's checks ran first: the hardware check (remembered) and the speed test at the PC
        assertTrue(MoteChannelUtils.Companion.isHardwareChecked());
        // The speed test must reach the PC before the launch request for game 26.
        assertTrue(pc.received().indexOf("speed test") < pc.received().indexOf("10002 game 26"));
        // indexOf gives -1 for a missing entry, so the order check above would also pass with no
        // speed test at all; this line requires that one was received.
        assertTrue(pc.received().indexOf("speed test") >= 0);

        // the game's exit on the PC ends the phone's stream of it
        pc.pushGameExit(26);
        // The end of the stream shows only as the service's onGameStop log line, so the loop scans
        // the captured logs under that tag.
        until(() -> ShadowLog.getLogsForTag("GameLinkMessageService").stream().anyMatch(log -> "onGameStop".equals(log.msg)));

        // When the PC reports that its client quit, the app starts the guide again and toasts the
        // reason; both are checked below.
        pc.pushWeGameExit();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(MoteChannelGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("电脑端WeGame已退出，请重新连接", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A socket bound, not listening, to the app's PC port on a loopback address (127.0.0.1 unless
     * another PC there holds it): a connection to it is refused while the test holds it.
     */
    private static Socket noPcAtThePcPort() throws IOException {
        for (int last = 1; last < 255; last++) {
            Socket held = new Socket();
            try {
                held.bind(new InetSocketAddress(InetAddress.getByName("127.0.0." + last), MotePcListInputIpActivity.PC_PORT));
                return held;
            } catch (IOException taken) {
                held.close();
            }
        }
        throw new AssertionError("every loopback address has something on port " + MotePcListInputIpActivity.PC_PORT);
    }

    @Test
    public void anAddressWithNoPcShowsTheConnectError() throws Exception {
        // discovery asks where no PC answers, so the list keeps searching and offers the manual entry
        DatagramSocket nobody = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // The datagram socket takes a free loopback port and never replies, so the discovery
        // target exists but stays silent. This replaces the value setUp has just set.
        System.setProperty("wegame.moteDiscovery", "127.0.0.1:" + nobody.getLocalPort());
        // Taken before the screens open, so the port is already held when the address is typed
        // below.
        Socket noPc = noPcAtThePcPort();
        MotePcListActivity pcList = openPcList();
        waitFor(pcList, "手动输入IP").performClick();
        MotePcListInputIpActivity input = next(MotePcListInputIpActivity.class);
        ((EditText) input.findViewById(R.id.edt_ip)).setText(noPc.getLocalAddress().getHostAddress());
        input.findViewById(R.id.btn_connect).performClick();

        // A connect from the input page goes through the scan page, which is where the failure
        // text appears.
        MoteScanPcActivity scan = next(MoteScanPcActivity.class);
        waitFor(scan, "连接失败");
        assertEquals(View.VISIBLE, scan.findViewById(R.id.text_tip).getVisibility());
        // Closed only after the checks, so both ports stay occupied while the screens try them.
        noPc.close();
        nobody.close();
    }

    @Test
    public void aUserWithoutThePermissionSeesTheGuidesTip() throws Exception {
        ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signIn("1002");
        // Reuses the session registered in setUp, now signed in as 1002, the user this test
        // expects to lack the permission.
        AppRouter.getInstance().open(Robolectric.buildActivity(Activity.class).setup().get(), "wegame://mote_guide?screen_type=1");
        MoteChannelGuideActivity guide = next(MoteChannelGuideActivity.class);
        waitFor(guide, "暂无手机玩电脑游戏的权限");
        // The guide hides the connect link entirely rather than disabling it.
        assertEquals(View.GONE, guide.findViewById(R.id.text_connect_computer).getVisibility());
    }
}
