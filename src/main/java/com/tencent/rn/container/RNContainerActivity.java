/*
 * Activity that hosts a single BaseRNFragment. onCreate reads entry, bundle and param from its
 * intent and finishes early when bundle or entry is missing outside debug and offline mode.
 * Otherwise it places the fragment in the rn_container view. Key-up, new-intent and React instance
 * requests are routed to the fragment's ReactNativeManager, which exists only after the fragment
 * has built its view.
 */
package com.tencent.rn.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.tencent.rn.base.ReactNativeManager;
import com.tencent.rn.base.RNGlobalConfig;
import com.tencent.rn.mischneider.ReactInstanceProvider;
import com.tencent.wegame.ViewIds;
import com.tencent.wegame.gamestore.LayoutResources;
import app.request.log.Logger;

public class RNContainerActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler, ReactInstanceProvider {
  private String entry;
  private String bundle;
  private String param;

  protected BaseRNFragment rnFragment;

  /**
   * Returns null before the fragment is created and while it has no manager, that is, before its
   * onCreateView or after its onDestroy.
   */
  private ReactNativeManager getRNManager() {
    ReactNativeManager manager;
    if (rnFragment != null && rnFragment.getManager() != null) {
      manager = rnFragment.getManager();
    } else {
      manager = null;
    }

    return manager;
  }

  /**
   * commitAllowingStateLoss lets the replace go through even after state has been saved. Any
   * exception is only logged, and no fragment is attached.
   */
  private void attachRNFragment() {
    try {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction transaction = fm.beginTransaction();
      transaction.replace(ViewIds.rn_container, createRNFragment());
      transaction.commitAllowingStateLoss();
    } catch (Exception e) {
      Logger.error(e.getMessage());
    }
  }

  @Override
  public ReactInstanceManager getReactInstanceManager() {

    return  (getRNManager() != null) ? getRNManager().getReactInstanceManager() : null;
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // Called back by React Native when the page does not handle back itself, so the usual activity
    // back behaviour runs.
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutResources.layout_rn_container);
    Intent intent = getIntent();
    entry = intent.getStringExtra("entry");
    bundle = intent.getStringExtra("bundle");
    param = intent.getStringExtra("param");

    if (TextUtils.isEmpty(bundle) || TextUtils.isEmpty(entry)) {
      if (!RNGlobalConfig.getInstance().getConfig().isDebug()
          && !RNGlobalConfig.getInstance().getConfig().isOffline()) {
        Logger.info("ReactNativeLoader", "mBundleName or mMainComponent is null");
        finish();
        return;
      }
    }
    attachRNFragment();
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // The manager sees the key first, and the superclass handles it when the manager returns false
    // or does not exist.
    return (getRNManager() != null) ? getRNManager().onKeyUp(keyCode, event)
        || super.onKeyUp(keyCode, event) : super.onKeyUp(keyCode, event);
  }

  @Override
  public void onNewIntent(Intent intent) {
    // The intent reaches super.onNewIntent only when a manager exists and returns false for it.
    if (getRNManager() != null) {
      if (!getRNManager().onNewIntent(intent)) {
        super.onNewIntent(intent);
      }
    }
  }

  /**
   * Passes the intent values on as fragment arguments. BaseRNFragment still prefers its activity's
   * intent whenever that intent carries bundle.
   */
  protected Fragment createRNFragment() {
    rnFragment = new BaseRNFragment();
    Bundle bundle = new Bundle();
    bundle.putString("entry", entry);
    bundle.putString("bundle", this.bundle);
    bundle.putString("param", param);
    rnFragment.setArguments(bundle);
    return rnFragment;
  }
}
