// Stand-in for the app's renamed copy of VasSonic (com.tencent.sonic.sdk.SonicConfig): the engine's
// settings, built by its Builder. Only what the app calls: the Builder with default settings.
package lib.common.web.sonic;

public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {

        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
