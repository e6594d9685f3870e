/*
 * Records when the app came to the foreground. When the app goes to the background, it reports the
 * elapsed time, the app id and the version name through the current ApmSdk provider. start only
 * adds this listener to AppStateMonitor, and only once; events also depend on ApmSdk.init having
 * initialised the monitor.
 */
package lib.common.apm.core.monitor;

import android.app.Application;
import android.os.SystemClock;

import java.util.Properties;

import lib.common.apm.core.ApmSdk;
import lib.common.apm.core.AppStateMonitor;

/**
 * Starts the APM monitors: each time the app goes to the background, the length of the foreground
 * session just ended is reported through the APM provider (event "apm_foreground_session").
 */
public final class MonitorManager implements AppStateMonitor.AppStateListener {

    private static final MonitorManager INSTANCE = new MonitorManager();

    private boolean started;

    private long foregroundSince;

    private MonitorManager() {
    }

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Application application) {
        if (started) {
            return;
        }
        started = true;
        AppStateMonitor.getInstance().addListener(this);
    }

    @Override
    public void onAppStateChanged(boolean isForeground) {
        if (isForeground) {
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
            // the duration stays correct if the clock is reset.
            foregroundSince = SystemClock.elapsedRealtime();
            return;
        }
        ApmSdk sdk = ApmSdk.get();
        // foregroundSince stays 0 until a foreground event has been seen, so a background event
        // with no prior foreground one reports nothing.
        if (sdk == null || foregroundSince == 0) {
            return;
        }
        Properties properties = new Properties();
        properties.setProperty("duration_ms", String.valueOf(SystemClock.elapsedRealtime() - foregroundSince));
        properties.setProperty("app_id", String.valueOf(sdk.getProvider().getAppId()));
        properties.setProperty("version", sdk.getProvider().getVersionName());
        sdk.getProvider().trackEvent("apm_foreground_session", properties);
    }
}
