/*
 * Holds one immutable set of React Native settings and a process-wide current instance. Callers
 * fill a Builder with chained setters. build copies every field into a new ReactConfig and, under
 * the class lock, makes it the current one, which getCurrent reads under the same lock. getCurrent
 * returns null until the first build, and each later build replaces the current config for all
 * later readers. Instances already handed out keep their own values.
 */
package lib.common.react.config;

import java.util.Map;

/**
 * The settings of the app's React Native pages (debug and test switches, the bundle to load, the
 * reporter of their events). The last one built is the one in force.
 */
public final class ReactConfig {

    /**
     * Receives the events of the React Native layer.
     */
    public interface Reporter {
        void report(String eventName, boolean success, int code, long cost, Map<String, String> params);
    }

    /**
     * Written only by Builder.build and read only by getCurrent, both holding the ReactConfig
     * class lock.
     */
    private static ReactConfig current;

    private final boolean debug;
    private final boolean testEnv;
    private final String mainModuleName;
    private final String bundleName;
    private final boolean devSupport;
    private final Reporter reporter;
    private final String bundleUrl;

    /**
     * Copies the builder's fields, so later setter calls on the same Builder do not reach a config
     * already built.
     */
    private ReactConfig(Builder builder) {
        debug = builder.debug;
        testEnv = builder.testEnv;
        mainModuleName = builder.mainModuleName;
        bundleName = builder.bundleName;
        devSupport = builder.devSupport;
        reporter = builder.reporter;
        bundleUrl = builder.bundleUrl;
    }

    public static synchronized ReactConfig getCurrent() {
        return current;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public String getMainModuleName() {
        return mainModuleName;
    }

    public String getBundleName() {
        return bundleName;
    }

    public boolean isDevSupport() {
        return devSupport;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    /**
     * Fields left unset keep Java defaults: false for the switches, null for the names, the url
     * and the reporter.
     */
    public static class Builder {
        private boolean debug;
        private boolean testEnv;
        private String mainModuleName;
        private String bundleName;
        private boolean devSupport;
        private Reporter reporter;
        private String bundleUrl;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setTestEnv(boolean testEnv) {
            this.testEnv = testEnv;
            return this;
        }

        public Builder setMainModuleName(String mainModuleName) {
            this.mainModuleName = mainModuleName;
            return this;
        }

        public Builder setBundleName(String bundleName) {
            this.bundleName = bundleName;
            return this;
        }

        public Builder setDevSupport(boolean devSupport) {
            this.devSupport = devSupport;
            return this;
        }

        public Builder setReporter(Reporter reporter) {
            this.reporter = reporter;
            return this;
        }

        public Builder setBundleUrl(String bundleUrl) {
            this.bundleUrl = bundleUrl;
            return this;
        }

        public ReactConfig build() {
            ReactConfig config = new ReactConfig(this);
            // Same lock as the static synchronized getCurrent, so a reader sees the new config
            // once build has stored it.
            synchronized (ReactConfig.class) {
                current = config;
            }
            return config;
        }
    }
}
