// Stand-in for React Native's instance manager (com.facebook.react.ReactInstanceManager); React Native of
// the app's (old) API is not served and its JS engine cannot run here. An instance knows where its bundle
// would be read from (a file, an asset of the app, or the development server) and follows its host's
// lifecycle; a back press goes straight to the host's default handler, as it does when the page's script
// does not take it. Only the members the app calls.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactInstanceManager {

    private final String sourceUrl;
    private LifecycleState state;
    private DefaultHardwareBackBtnHandler backHandler;
    private boolean destroyed;

    private ReactInstanceManager(String sourceUrl, LifecycleState initialState) {
        this.sourceUrl = sourceUrl;
        this.state = initialState;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Where the bundle is read from: a file path, "assets://<name>" or the development server's URL. */
    public String getSourceUrl() {
        return sourceUrl;
    }

    public LifecycleState getLifecycleState() {
        return state;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        backHandler = defaultBackButtonImpl;
        state = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        state = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        backHandler = null;
        state = LifecycleState.BEFORE_CREATE;
    }

    /** No script handles the press: the host's default handler gets it. */
    public void onBackPressed() {
        if (backHandler != null) {
            backHandler.invokeDefaultOnBackPressed();
        }
    }

    /** A new intent for the page; with no script running there is nobody to tell. */
    public void onNewIntent(Intent intent) {
    }

    public void destroy() {
        destroyed = true;
        backHandler = null;
        state = LifecycleState.BEFORE_CREATE;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public static class Builder {
        private String bundleFile;
        private String bundleAssetName;
        private String mainModulePath = "index.android";
        private boolean developerSupport;
        private String serverUrl = "";
        private LifecycleState initialLifecycleState;

        public Builder setApplication(Application application) {
            // The application is ignored. React Native's build asserts that one was set.
            return this;
        }

        public Builder setJSBundleFile(String jsBundleFile) {
            this.bundleFile = jsBundleFile;
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            this.bundleAssetName = bundleAssetName;
            return this;
        }

        public Builder setJSMainModulePath(String jsMainModulePath) {
            this.mainModulePath = jsMainModulePath;
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            this.developerSupport = useDeveloperSupport;
            return this;
        }

        /** The development server (host and port, or a URL) a debug instance reads its bundle from. */
        public Builder setDevServerUrl(String url) {
            this.serverUrl = url == null ? "" : url;
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            this.initialLifecycleState = initialLifecycleState;
            return this;
        }

        public ReactInstanceManager build() {
            if (initialLifecycleState == null) {
                throw new IllegalStateException("Initial lifecycle state was not set");
            }
            String source;
            if (developerSupport) {
                String server = serverUrl.startsWith("http") ? serverUrl : "http://" + serverUrl;
                source = server + "/" + mainModulePath + ".bundle?platform=android";
            } else if (bundleFile != null) {
                source = bundleFile;
            } else {
                source = "assets://" + bundleAssetName;
            }
            return new ReactInstanceManager(source, initialLifecycleState);
        }
    }
}
