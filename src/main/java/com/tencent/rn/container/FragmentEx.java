/*
 * Fragment base that records a page name and a destroyed flag for lifecycle checks, and logs
 * pause, resume and visibility changes. The page name comes from the MTAPageName argument in
 * onCreate and falls back to the simple class name when it is empty. On detach it clears the
 * support Fragment's private mChildFragmentManager field by reflection.
 */
package com.tencent.rn.container;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.request.log.Logger;

import java.lang.reflect.Field;

public class FragmentEx extends Fragment {

    private String pageName;
    private boolean destroyed;

    public FragmentEx() {
        String clsName = getClass().getSimpleName();
        String defaultPageName = clsName + Integer.toHexString(hashCode());
    }

    /**
     * If the field is absent or cannot be set, the exception is printed and detach carries on.
     */
    private void clearChildFragmentManager() {
        try {
            Field f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
            f.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPageName() {
        return TextUtils.isEmpty(pageName) ? getClass().getSimpleName() : pageName;
    }

    /**
     * True once onDestroy has run, while no activity is attached, or while the activity is
     * finishing.
     */
    public boolean isDestroyedOrFinishing() {
        if (destroyed) {
            return true;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return true;
        } else {
            return activity.isFinishing();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            pageName = bundle.getString("MTAPageName");
        }
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so isDestroyedOrFinishing already reports true during the
        // rest of teardown.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearChildFragmentManager();
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.debug("onPause, page:" + getPageName() + " getUserVisibleHint:" + getUserVisibleHint() + ", isResumed:" + isResumed());

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("onResume, page:" + getPageName() + " getUserVisibleHint:" + getUserVisibleHint() + ", isResumed:" + isResumed());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger.info("setUserVisibleHint, page:" + getPageName() + ", visible:" + isVisibleToUser + ", isresumed:" + isResumed());
    }
}
