// Stand-in for the app's renamed copy of VasSonic (com.tencent.sonic.sdk.SonicEngine): the
// process-wide engine, created once with the host runtime and a config. Only what the app calls:
// createInstance and isInitialized (no page sessions; nothing in the app opens one).
package lib.common.web.sonic;

public class SonicEngine {

    private static SonicEngine instance;

    private final SonicRuntime runtime;
    private final SonicConfig config;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime, config);
        }
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public SonicRuntime getRuntime() {
        return runtime;
    }

    public SonicConfig getConfig() {
        return config;
    }
}
