/*
 * Logs, per Activity, the time from its creation to its first resume. init registers one set of
 * lifecycle callbacks on the Application, and they share one map. onActivityCreated stamps the
 * activity with SystemClock.elapsedRealtime, onActivityResumed takes the stamp out and logs the
 * difference, and onActivityDestroyed drops a stamp that was never used. Only the first resume
 * after a creation is logged, because that resume removes the stamp.
 */
package lib.common.perf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import e.r.a0.log.AppLog;

/**
 * Measures how long each Activity takes from creation to its first resume, and logs it.
 */
public final class PerfMonitor {

    private static final String TAG = "PerfMonitor";

    /**
     * Guards init: it is set under the class lock, so a second call registers no second set of
     * callbacks.
     */
    private static boolean initialized;

    private PerfMonitor() {
    }

    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        // Keyed by the Activity instance: an entry lives from creation until the first resume or
        // destruction. Lifecycle callbacks arrive on the main thread, so one thread uses this
        // plain HashMap.
        final Map<Activity, Long> createdAt = new HashMap<>();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                createdAt.put(activity, SystemClock.elapsedRealtime());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // remove, not get: a later resume of the same activity finds no stamp and logs
                // nothing. Example: created at 1000 ms and resumed at 1350 ms logs "shown in
                // 350ms".
                Long start = createdAt.remove(activity);
                if (start != null) {
                    AppLog.info(TAG, activity.getClass().getSimpleName() + " shown in "
                            + (SystemClock.elapsedRealtime() - start) + "ms");
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Without this, an activity destroyed before it ever resumed would keep its entry,
                // and the Activity with it, in the map.
                createdAt.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
