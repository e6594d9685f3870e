package com.tencent.rn.base;

import android.net.Uri;
import android.text.TextUtils;

import lib.common.react.config.ReactConfig;

/**
 * The settings every React Native page of the app runs with, from the ReactConfig the application
 * built at start: whether pages run in debug mode (from the development server), and which page debug
 * mode opens first.
 */
public final class RNGlobalConfig {

    private static final RNGlobalConfig INSTANCE = new RNGlobalConfig();

    private final Config config = new Config();
    private final Provider provider = new Provider();

    private RNGlobalConfig() {
    }

    public static RNGlobalConfig getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public Provider getProvider() {
        return provider;
    }

    private static ReactConfig current() {
        ReactConfig current = ReactConfig.getCurrent();
        return current != null ? current : new ReactConfig.Builder().build();
    }

    public static final class Config {
        public boolean isDebug() {
            return current().isDebug();
        }

        /**
         * Whether pages run from bundles packed into the app with no update server; ReactConfig has no
         * such build, so never.
         */
        public boolean isOffline() {
            return false;
        }

        /** Where pages load their bundles from: the development server in debug mode. */
        public String getServerUrl() {
            String url = current().getBundleUrl();
            return url == null ? "" : url;
        }
    }

    /**
     * The pages the app's bundle holds.
     */
    public static final class Provider {
        /**
         * The link of the page debug mode opens first: the app's bundle and main module
         * (rn_page?bundle=..&entry=..), as RNPageLauncher reads it.
         */
        public String getEntryUrl() {
            ReactConfig config = current();
            Uri.Builder link = new Uri.Builder().scheme("rn").authority("rn_page");
            if (!TextUtils.isEmpty(config.getBundleName())) {
                link.appendQueryParameter("bundle", config.getBundleName());
            }
            if (!TextUtils.isEmpty(config.getMainModuleName())) {
                link.appendQueryParameter("entry", config.getMainModuleName());
            }
            return link.build().toString();
        }
    }
}
