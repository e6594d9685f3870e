/*
 * Checks the app's start under Robolectric, which builds the manifest's Application before the
 * test runs, so the test sees the state that start left. The Application must be a
 * CoreApplication, and each listed service protocol must resolve through ServiceManager. ShadowLog
 * must also hold the launch report event.
 */
package com.tencent.wegame.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.wegame.service.business.AccessibilityServiceProtocol;
import com.tencent.wegame.service.business.AppServiceProtocol;
import com.tencent.wegame.service.business.LiveStreamServiceProtocol;
import com.tencent.wegame.service.business.LoginServiceProtocol;
import com.tencent.wegame.service.business.MomentServiceProtocol;
import com.tencent.wegame.service.business.PublishMomentServiceProtol;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol;
import com.tencent.wegame.service.business.imagegallery.ImageWatcherProtocol;
import com.tencent.wegame.service.business.search.SearchServiceProtocol;

import java.util.Arrays;
import java.util.List;

import lib.base.service.core.ServiceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start as Android runs it: the manifest's Application creates CoreApplicationLike, whose
 * onCreate starts every module through to its last line (the launch_report trace); the services
 * the modules register are then found by the code that looks them up.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreApplicationTest {

    @Test
    public void startRegistersEveryModulesServicesAndReportsTheLaunch() {
        // Passes for CoreApplication or any subclass of it named in the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CoreApplication);
        List<Class<?>> services = Arrays.asList(ReportServiceProtocol.class, LoginServiceProtocol.class,
                LiveStreamServiceProtocol.class, WGVideoPlayerServiceProtocol.class, AppServiceProtocol.class,
                MomentServiceProtocol.class, SearchServiceProtocol.class, PublishMomentServiceProtol.class,
                ImageWatcherProtocol.class, AccessibilityServiceProtocol.class);
        for (Class<?> service : services) {
            // The protocol's simple name is the failure message, so a missing registration names
            // the service it concerns.
            assertNotNull(service.getSimpleName(), ServiceManager.getService(service));
        }
        boolean launchReported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The flag is OR-ed over every log line, so one message that contains the event text
            // anywhere is enough; lines with a null message are skipped.
            launchReported |= item.msg != null && item.msg.contains("event launch_report");
        }
        assertTrue(launchReported);
    }
}
