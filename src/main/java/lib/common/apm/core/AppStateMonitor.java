/*
 * Counts started Activities through lifecycle callbacks registered once on the Application.
 * Transitions of that count between zero and one become foreground and background events. Nothing
 * is observed until init runs. Listeners sit in a CopyOnWriteArrayList, so a listener can be added
 * or removed during notifyListeners without disturbing that pass, and a listener added later
 * misses events already sent.
 */
package lib.common.apm.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the listeners when the app comes to the foreground (its first Activity started) and goes
 * to the background (its last started Activity stopped).
 */
public final class AppStateMonitor {

    public interface AppStateListener {
        void onAppStateChanged(boolean isForeground);
    }

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();

    private boolean initialized;

    private int startedActivities;

    private AppStateMonitor() {
    }

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    synchronized void init(Application application) {
        // A second init is a no-op, so the callbacks are never registered twice and no start is
        // counted twice.
        if (initialized) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the old count, so only the step from 0 to 1 fires
                // foreground. When moving between two Activities, the new one starts (1 to 2)
                // before the old one stops (2 to 1), so no event fires.
                if (startedActivities++ == 0) {
                    notifyListeners(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going negative on a stop whose start was not
                // counted, such as an Activity started before init ran. Background fires only on
                // the step from 1 to 0.
                if (startedActivities > 0 && --startedActivities == 0) {
                    notifyListeners(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(boolean isForeground) {
        for (AppStateListener listener : listeners) {
            listener.onAppStateChanged(isForeground);
        }
    }
}
