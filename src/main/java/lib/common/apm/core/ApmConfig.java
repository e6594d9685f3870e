/*
 * Serves only as a namespace for Provider; the private constructor prevents instances. ApmSdk
 * calls onInitialized after init, and MonitorManager reads the app id and version name and reports
 * through trackEvent.
 */
package lib.common.apm.core;

import java.util.Properties;

/**
 * What the APM needs from the app: its version, the signed-in account, its ids, and the way to
 * report an event.
 */
public final class ApmConfig {

    private ApmConfig() {
    }

    public interface Provider {
        int getVersionCode();

        String getVersionName();

        long getUserAccount();

        void onInitialized();

        String getSecondaryId();

        String getPrimaryId();

        int getAppId();

        void trackEvent(String eventId, Properties attrMap);
    }
}
