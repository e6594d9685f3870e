/*
 * Keeps the provider in a process-wide instance. with() replaces any earlier instance and returns
 * the new one, and get() returns whatever with() created last. init starts the shared
 * AppStateMonitor before telling the provider it is initialised.
 */
package lib.common.apm.core;

import android.app.Application;

/**
 * Entry of the app's performance monitoring: takes the app's provider, then on init starts
 * watching the app's foreground/background state.
 */
public final class ApmSdk {

    private static ApmSdk instance;

    private final ApmConfig.Provider provider;

    private ApmSdk(ApmConfig.Provider provider) {
        this.provider = provider;
    }

    public static synchronized ApmSdk with(ApmConfig.Provider provider) {
        instance = new ApmSdk(provider);
        return instance;
    }

    /**
     * The SDK last set up by with(), or null before.
     */
    public static synchronized ApmSdk get() {
        return instance;
    }

    public ApmConfig.Provider getProvider() {
        return provider;
    }

    public void init(Application application) {
        // AppStateMonitor ignores repeated init calls, so a second init registers no new callbacks
        // but still calls onInitialized again.
        AppStateMonitor.getInstance().init(application);
        provider.onInitialized();
    }
}
