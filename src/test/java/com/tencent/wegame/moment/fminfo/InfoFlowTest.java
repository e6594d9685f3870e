package com.tencent.wegame.moment.fminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;

import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.feeds.entity.NewsFeedsEntity;
import com.tencent.wegame.moment.fminfo.infoflow.GameInfoFlowCallback;
import com.tencent.wegame.moment.fminfo.infoflow.GameInfoFlowController;
import com.tencent.wegame.moment.fminfo.infoflow.InfoFlowCallback;
import com.tencent.wegame.moment.fminfo.infoflow.InfoFlowController;
import com.tencent.wegame.moment.fminfo.proto.NewsConfigResponse;
import com.tencent.wegame.service.business.bean.ParentFeedsEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's news from the backend stand-in: its banners, and its info flow a page of eight at a time
 * until the last page; a game without news fails.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoFlowTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = BackendServer.start(new File("stubs/backend/sample-data.json"));
        ProtocolType.setBackend(backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void waitFor(List<?> answers, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (answers.size() < count && System.currentTimeMillis() < end) {
            DeviceClock.run();
            Thread.sleep(20);
        }
        assertEquals(count, answers.size());
    }

    @Test
    public void aGamesInfoFlowListsItsNewsPageByPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> answers = new ArrayList<>();
        InfoFlowController flow = new InfoFlowController(activity, new InfoFlowCallback() {
            @Override
            public void onInfoFlowLoaded(List<? extends ParentFeedsEntity> data, boolean hasMore) {
                answers.add(data);
                answers.add(hasMore);
            }

            @Override
            public void onInfoFlowFailed() {
                answers.add("failed");
                answers.add("failed");
            }
        });
        flow.requestInfoFlow(false, "", 26);
        waitFor(answers, 2);
        List<?> first = (List<?>) answers.get(0);
        assertEquals(8, first.size());
        assertEquals("Patch 0.27: the new Sanhok", ((NewsFeedsEntity) first.get(0)).getFeedNewsInfo().getTitle());
        assertTrue((Boolean) answers.get(1));
        flow.requestInfoFlow(false, "", 26);
        waitFor(answers, 4);
        assertEquals("Anniversary event rewards",
                ((NewsFeedsEntity) ((List<?>) answers.get(2)).get(0)).getFeedNewsInfo().getTitle());
        assertFalse((Boolean) answers.get(3));

        List<Object> configs = new ArrayList<>();
        GameInfoFlowController config = new GameInfoFlowController(activity, new GameInfoFlowCallback() {
            @Override
            public void onNewsConfigLoaded(NewsConfigResponse response, int index) {
                configs.add(response.getBanners().get(0).getScheme() + " " + index);
            }

            @Override
            public void onNewsConfigFailed() {
                configs.add("failed");
            }
        });
        config.requestNewsConfig(26, 3);
        waitFor(configs, 1);
        assertEquals("wegame://moment_main?gameId=26 3", configs.get(0));
        config.requestNewsConfig(404, 0);
        waitFor(configs, 2);
        assertEquals("failed", configs.get(1));
    }
}
