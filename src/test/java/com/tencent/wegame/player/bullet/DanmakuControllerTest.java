/*
 * Drives DanmakuController: setUp builds the controller's view inside a FrameLayout measured and
 * laid out at exactly 1000 x 600, then hands the view back to the controller, and the tests read
 * the view's FrameLayout params and the window config that DanmakuContext returns. Each
 * DanmakuContextConfig carries a float, text size 16, a display area and a speed level;
 * setDanmuConfig with a new one changes the view's height and margin and the window's rows and
 * duration at once. The last test adds a message sent by the user, advances the device clock, the
 * system clock and real time in 20 ms steps, and taps near the top right until the route listener
 * records the sender's page. tearDown releases the controller after every test.
 */
package com.tencent.wegame.player.bullet;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.framework.common.router.RouteListener;
import com.tencent.wegame.video.danmaku.DanmakuConfig;
import com.tencent.wegame.videoplayer.common.danmaku.LeftImageDanmakuData;

import danmaku.engine.core.lib.base.context.DanmakuContext;
import danmaku.engine.core.lib.base.context.DanmakuWindowConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The danmaku layer as a player sets it up: the controller builds its view, which sits in a
 * 1000 x 600 player, and the display area of the settings decides which part of the player the
 * danmaku fly across (2 all of it, 0 the top half, 1 the bottom half); the speed level sets how
 * long one takes to cross. A message the user sent flies in from the right at once, and a tap
 * on it opens the sender's page.
 */
@RunWith(RobolectricTestRunner.class)
public class DanmakuControllerTest {

    private DanmakuController controller;
    private View danmakuView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new DanmakuController();
        // The context is set up before the view is built; this config asks for text size 16,
        // display area 2 (the whole player) and speed level 3.
        controller.initDanmakuContext(activity, new DanmakuConfig.DanmakuContextConfig(1f, 16, 2, 3));
        danmakuView = controller.buildDanmakuView();
        FrameLayout player = new FrameLayout(activity);
        player.addView(danmakuView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Exact measure specs and layout give the danmaku view a parent of 1000 x 600, the size
        // the heights and margins in the tests are derived from.
        player.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        player.layout(0, 0, 1000, 600);
        // The controller gets its view back only after the view has been laid out in the 1000 x
        // 600 player.
        controller.setDanmakuView(danmakuView);
    }

    @After
    public void tearDown() {
        controller.release();
    }

    /**
     * Read afresh on each call, because setDanmuConfig changes height and topMargin on the view's
     * params.
     */
    private FrameLayout.LayoutParams params() {
        return (FrameLayout.LayoutParams) danmakuView.getLayoutParams();
    }

    @Test
    public void fullAreaCoversThePlayer() {
        assertEquals(600, params().height);
        assertEquals(0, params().topMargin);
        // The window config is read through a static call on DanmakuContext, not from the
        // controller.
        DanmakuWindowConfig window = DanmakuContext.getWindowConfig();
        assertEquals(16f, window.getTextSize(), 0f);
        // Speed level 3 of 6: 16000 * (1 - 3/6) ms to cross.
        assertEquals(8000, window.getDuration());
        // With text size 16 a 600-high window fits at least one row.
        assertTrue(window.getRowCount() > 0);
    }

    @Test
    public void topAndBottomHalf() {
        controller.setDanmuConfig(new DanmakuConfig.DanmakuContextConfig(0.5f, 16, 0, 4));
        // Area 0 is the top half: 600 / 2 = 300 high, starting at the top with no margin.
        assertEquals(300, params().height);
        assertEquals(0, params().topMargin);
        int rowsInHalf = DanmakuContext.getWindowConfig().getRowCount();
        assertTrue(rowsInHalf > 0);
        // Speed level 4 gives 16000 * (1 - 4/6) = 5333.33, cut to 5333 ms by the int cast, shorter
        // than the 8000 ms of level 3.
        assertEquals((int) (16000 * (1 - 4 / 6f)), DanmakuContext.getWindowConfig().getDuration());

        controller.setDanmuConfig(new DanmakuConfig.DanmakuContextConfig(0.5f, 16, 1, 4));
        // Area 1 is the bottom half, widened upward by the edge spacing e: the view starts at 300
        // - e and is 300 + e high, so it still ends at 600.
        int edge = DanmakuContext.getWindowConfig().getEdgeSpacing();
        assertEquals(300 - edge, params().topMargin);
        assertEquals(300 + edge, params().height);

        controller.setDanmuConfig(new DanmakuConfig.DanmakuContextConfig(0.5f, 16, 2, 4));
        assertEquals(600, params().height);
        // Back in area 2 the view is 600 high again and holds more rows than the 300-high half
        // did.
        assertTrue(DanmakuContext.getWindowConfig().getRowCount() > rowsInHalf);
    }

    @Test
    public void ownMessageFliesInAndOpensSenderOnTap() throws InterruptedException {
        // A thread-safe list, since the listener adds to it while the loop below keeps checking
        // it.
        final List<String> opened = new CopyOnWriteArrayList<>();
        AppRouter.getInstance().addRouteListener(new RouteListener() {
            @Override
            public void onRoute(Context context, String routePath) {
                opened.add(routePath);
            }
        });
        LeftImageDanmakuData message = new LeftImageDanmakuData();
        message.setMsgContext("nice shot");
        message.setTextColor(0xffffffff);
        // The uid becomes the userId of the route a tap opens.
        message.setUid("u42");
        message.setIsSendBySelf(true);
        message.setLeftIconUrl("color://#ff336699");
        controller.addDanmaku(message);

        // The danmaku enters at the right edge of the top row and moves left as the clock runs;
        // a tap just inside the right edge hits it once it has come in.
        for (int i = 0; i < 300 && opened.isEmpty(); i++) {
            // Each pass runs posted work, moves the shadowed system clock 20 ms and sleeps 20 ms
            // of real time, so movement timed by either clock goes on; 300 passes cap the wait at
            // about 6 s.
            DeviceClock.run();
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            Thread.sleep(20);
            tap(985, 6);
        }
        // The tap routed to the person page with the message's uid as userId.
        assertTrue(opened.contains("wegame://person_page?userId=u42"));
    }

    private void tap(float x, float y) {
        // Both events start at the current uptime; the up event is stamped 50 ms later, so the
        // pair reads as a short tap rather than a long press.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        danmakuView.dispatchTouchEvent(down);
        danmakuView.dispatchTouchEvent(up);
        // Events from obtain come from a pool and go back to it once dispatched.
        down.recycle();
        up.recycle();
    }
}
