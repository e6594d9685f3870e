package com.tencent.rn.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.tencent.rn.mischneider.EventBridgeReceiver;
import com.tencent.rn.mischneider.MSREventBridgeAwareReactRootView;

import app.request.log.Logger;

/**
 * Loads one React Native page for the screen that hosts it and follows the screen's lifecycle. The
 * page's bundle is read from its file on the device (moduleUri) when there is one, from the
 * development server in debug mode, and otherwise from the app's assets ("<bundle>.bundle"). The page
 * runs in an event-bridge root view whose events go to the hosting screen when it receives them
 * (EventBridgeReceiver).
 */
public class ReactNativeManager {

    public enum LoadState { LOADED }

    /** Told when the page's view is ready to be shown. */
    public interface ManagerListener {
        void onViewReady(View view, LoadState state);
    }

    private final Activity activity;
    private final boolean debug;
    private final String bundleName;
    private final String entry;
    private final String moduleUri;
    private final String serverUrl;

    private Bundle initialProps;
    private ManagerListener listener;
    private ReactInstanceManager instanceManager;
    private MSREventBridgeAwareReactRootView rootView;

    private ReactNativeManager(ManagerBuilder builder) {
        activity = builder.activity;
        debug = builder.debug;
        bundleName = builder.bundleName == null ? "" : builder.bundleName;
        entry = builder.entry == null ? "" : builder.entry;
        moduleUri = builder.moduleUri == null ? "" : builder.moduleUri;
        serverUrl = builder.serverUrl == null ? "" : builder.serverUrl;
    }

    public void setInitialProps(Bundle initialProps) {
        this.initialProps = initialProps;
    }

    public void setListener(ManagerListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return rootView != null;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return instanceManager;
    }

    /**
     * Starts the page once; a later call does nothing.
     */
    public void load() {
        if (isLoaded() || activity == null) {
            return;
        }
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(activity.getApplication())
                .setUseDeveloperSupport(debug)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
        if (debug) {
            builder.setDevServerUrl(serverUrl).setJSMainModulePath(entry);
        } else if (!TextUtils.isEmpty(moduleUri)) {
            builder.setJSBundleFile(moduleUri);
        } else {
            builder.setBundleAssetName(bundleName + ".bundle");
        }
        instanceManager = builder.build();
        rootView = new MSREventBridgeAwareReactRootView(activity);
        if (activity instanceof EventBridgeReceiver) {
            rootView.setEventBridgeEventReceiver((EventBridgeReceiver) activity);
        }
        rootView.startReactApplication(instanceManager, entry, initialProps);
        Logger.info("ReactNativeManager", "page " + entry + " of " + instanceManager.getSourceUrl());
        if (listener != null) {
            listener.onViewReady(rootView, LoadState.LOADED);
        }
    }

    public void onHostResume() {
        if (instanceManager != null) {
            instanceManager.onHostResume(activity, activity instanceof DefaultHardwareBackBtnHandler
                    ? (DefaultHardwareBackBtnHandler) activity : null);
        }
    }

    public void onHostPause() {
        if (instanceManager != null) {
            instanceManager.onHostPause(activity);
        }
    }

    public void onHostDestroy() {
        if (instanceManager != null) {
            instanceManager.onHostDestroy(activity);
        }
    }

    /** Gives the press to the page, which hands what it does not take to the screen. */
    public void onBackPressed() {
        if (instanceManager != null) {
            instanceManager.onBackPressed();
        }
    }

    /** No native module of the page waits for a result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("ReactNativeManager", "activity result " + requestCode + " for page " + entry);
    }

    /** No native module of the page asks for permissions here. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.debug("ReactNativeManager", "permission result " + requestCode + " for page " + entry);
    }

    /** Keys go to the page's developer menu in debug mode only; returns whether the page took it. */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return debug && instanceManager != null && keyCode == KeyEvent.KEYCODE_MENU;
    }

    /** Returns whether a loaded page took the intent. */
    public boolean onNewIntent(Intent intent) {
        if (instanceManager == null) {
            return false;
        }
        instanceManager.onNewIntent(intent);
        return true;
    }

    public void destroy() {
        if (rootView != null) {
            rootView.setEventBridgeEventReceiver(null);
            rootView.unmountReactApplication();
            rootView = null;
        }
        if (instanceManager != null) {
            instanceManager.destroy();
            instanceManager = null;
        }
    }

    public static class ManagerBuilder {
        private Activity activity;
        private RNGlobalConfig.Provider provider;
        private boolean debug;
        private String bundleName;
        private String entry;
        private String moduleUri;
        private String serverUrl;

        public ManagerBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ManagerBuilder setProvider(RNGlobalConfig.Provider provider) {
            this.provider = provider;
            return this;
        }

        public ManagerBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ManagerBuilder setBundleName(String bundleName) {
            this.bundleName = bundleName;
            return this;
        }

        public ManagerBuilder setEntry(String entry) {
            this.entry = entry;
            return this;
        }

        public ManagerBuilder setModuleUri(String moduleUri) {
            this.moduleUri = moduleUri;
            return this;
        }

        public ManagerBuilder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public ReactNativeManager build() {
            return new ReactNativeManager(this);
        }
    }
}
