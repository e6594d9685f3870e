/*
 * Hosts a React Native page inside a fragment. onCreateView reads the bundle name, entry and param
 * from the activity intent or the fragment arguments. It then builds a ReactNativeManager from the
 * global config and any locally stored module URL, and starts loading. The manager calls back
 * onViewReady with the rendered view, which goes into a full-size FrameLayout. Back,
 * activity-result, permission and lifecycle events are forwarded to the manager until onDestroy
 * releases it.
 */
package com.tencent.rn.container;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.tencent.rn.base.RNPageLauncher;
import com.tencent.rn.base.ReactNativeManager;
import com.tencent.rn.base.RNGlobalConfig;
import com.tencent.rn.update.model.RNLocalItem;
import app.request.log.Logger;
import shared.runtime.rn.store.LocalItemStore;

public class BaseRNFragment extends FragmentEx
    implements DefaultHardwareBackBtnHandler, ReactNativeManager.ManagerListener {

  /**
   * Created in onCreateView and cleared in onDestroy, so pause, resume and loading check it for
   * null before use.
   */
  protected ReactNativeManager manager;
  /**
   * Stays empty unless LocalItemStore holds an item for bundleName with a non-empty URL; it is
   * passed to the manager builder either way.
   */
  protected String moduleUri = "";

  protected String bundleName;
  protected String entry;
  protected String param;

  protected FrameLayout container;

  /**
   * Builds the initial props for the React root. init_param is added only when param is non-empty,
   * and common is always added from getCommonParam, which subclasses may override; the base
   * version returns an empty string.
   */
  private Bundle buildArguments(String param) {
    Bundle initBundle = new Bundle();
    if (!TextUtils.isEmpty(param)) {
      initBundle.putString("init_param", param);
    }
    initBundle.putString("common", getCommonParam());
    return initBundle;
  }

  protected String getCommonParam() {
    return "";
  }

  public ReactNativeManager getManager() {
    return manager;
  }

  /**
   * Called once at the end of onCreateView; the base loads the bundle at once, and a subclass that
   * overrides it decides when loadRNBundle runs.
   */
  protected void startLoading() {
    loadRNBundle();
  }

  protected void loadRNBundle() {
    if (manager != null) {
      manager.load();
    }
  }

  /**
   * Called by the manager, as its listener, once a view is available. A null view is ignored, and
   * the view is added only when it has no parent: addView throws for a child that already has one,
   * so a view delivered twice is not re-added.
   */
  @Override
  public void onViewReady(final View view, ReactNativeManager.LoadState state) {
    if (view == null) {
      return;
    }

    if (container != null) {
      if (view.getParent() == null) {
        container.removeAllViews();
        container.addView(view);
      }
    }
    // 直接跳转
    if (RNGlobalConfig.getInstance().getConfig().isDebug()) {
      // In debug mode, every call that gets past the null-view check opens the provider's entry
      // URL through RNPageLauncher.
      RNPageLauncher.launch(getActivity(), RNGlobalConfig.getInstance().getProvider().getEntryUrl());
    }
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    manager.onBackPressed();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    manager.onActivityResult(requestCode, resultCode, data);
  }

  @Nullable
  @Override
  public View onCreateView(
      @Nullable LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Without an activity there is no intent or context to build the manager, so no view is
    // created.
    if (getActivity() == null) {
      Logger.error("activity is null");
      return null;
    }
    Intent intent = getActivity().getIntent();

    // Intent extras win whenever the intent contains bundle; fragment arguments are read only when
    // it lacks bundle and arguments exist. If neither holds bundle, all three fields come from the
    // intent and may be null.
    if (!intent.hasExtra("bundle") && getArguments() !=null) {
      Bundle arguments = getArguments();
      bundleName = arguments.getString("bundle");
      entry = arguments.getString("entry");
      param = arguments.getString("param");
    } else {
      bundleName = intent.getStringExtra("bundle");
      entry = intent.getStringExtra("entry");
      param = intent.getStringExtra("param");
    }

    // A missing bundle name or entry finishes the activity, except in debug or offline mode, where
    // setup continues with the missing values.
    if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(entry)) {
      if (!RNGlobalConfig.getInstance().getConfig().isDebug()
          && !RNGlobalConfig.getInstance().getConfig().isOffline()) {
        Logger.error("mBundleName or mMainComponent is null ");
        getActivity().finish();
        return null;
      }
    }

    RNLocalItem rnPkgInfo = LocalItemStore.getInstance().findItem(bundleName);
    if (rnPkgInfo != null && !TextUtils.isEmpty(rnPkgInfo.getUrl())) {
      moduleUri = rnPkgInfo.getUrl();
    }

    Logger.debug("BaseRNFragment----mMainComponent:" + entry + "\n ModuleUri:" + moduleUri);

    ReactNativeManager.ManagerBuilder managerBuilder = new ReactNativeManager.ManagerBuilder();
    managerBuilder.setActivity(getActivity())
        .setProvider(RNGlobalConfig.getInstance().getProvider())
        .setDebug(RNGlobalConfig.getInstance().getConfig().isDebug())
        .setBundleName(bundleName)
        .setEntry(entry)
        .setModuleUri(moduleUri)
        .setServerUrl(RNGlobalConfig.getInstance().getConfig().getServerUrl());
    manager = managerBuilder.build();
    // Props and listener are set right after build and before startLoading, so the first load sees
    // them and onViewReady can reach this fragment.
    manager.setInitialProps(buildArguments(param));
    manager.setListener(this);

    // The container is returned empty; the React view is attached later in onViewReady.
    this.container = new FrameLayout(getActivity());
    this.container.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    startLoading();

    return this.container;
  }

  /**
   * onHostDestroy runs before destroy, and the field is then nulled so the null-guarded callbacks
   * skip the released manager.
   */
  @Override
  public void onDestroy() {
    if (manager != null) {
      manager.onHostDestroy();
      manager.destroy();
      manager = null;
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (manager != null) {
      manager.onHostPause();
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
    // A bundle that is not yet loaded is loaded here only while write-external-storage permission
    // is granted; onHostResume follows whether or not a load starts.
    if (manager != null && !manager.isLoaded() && hasStoragePermission(getActivity())) {
      manager.load();
    }
    if (manager != null) {
      manager.onHostResume();
    }
  }

  private boolean hasStoragePermission(Context context) {
    int permission = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    return (permission == PackageManager.PERMISSION_GRANTED);
  }
}
