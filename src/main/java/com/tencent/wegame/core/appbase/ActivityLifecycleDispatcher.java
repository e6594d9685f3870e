/*
 * Per-activity entry point that turns activity callbacks into lifecycle dispatches for the
 * controllers held by its ViewControllerManager. Each plain lifecycle method passes one
 * LifecycleType to the manager. Activity results and configuration changes are first wrapped in a
 * LifecycleEvent that carries their payload. Nothing here checks the order of calls, so callers
 * must make them in the activity's own callback order.
 */
package com.tencent.wegame.core.appbase;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import lib.common.base.viewcontroller.LifecycleType;
import lib.common.base.viewcontroller.lifecycle.ActivityResult;
import lib.common.base.viewcontroller.lifecycle.LifecycleEvent;

public class ActivityLifecycleDispatcher {

    private Activity activity;
    private ViewControllerManager controllerManager;

    public ActivityLifecycleDispatcher(Activity activity) {
        this.activity = activity;

        // One manager per dispatcher, built on the same activity, so controllers added through
        // getControllerManager receive these dispatches.
        controllerManager = new ViewControllerManager(activity);
    }

    private Activity getActivity() {
        return activity;
    }

    public ViewControllerManager getControllerManager() {
        return controllerManager;
    }

    public void dispatchCreate() {
        controllerManager.dispatchLifecycle(LifecycleType.CREATE);
    }

    public void dispatchDestroy() {
        controllerManager.dispatchLifecycle(LifecycleType.DESTROY);
    }

    public void dispatchPause() {
        controllerManager.dispatchLifecycle(LifecycleType.PAUSE);
    }

    public void dispatchPreCreate() {
        controllerManager.dispatchLifecycle(LifecycleType.PRE_CREATE);
    }

    public void dispatchResume() {
        controllerManager.dispatchLifecycle(LifecycleType.RESUME);
    }

    public void dispatchStart() {
        controllerManager.dispatchLifecycle(LifecycleType.START);
    }

    public void dispatchStop() {
        controllerManager.dispatchLifecycle(LifecycleType.STOP);
    }

    public void dispatchPostCreate() {
        controllerManager.dispatchLifecycle(LifecycleType.POST_CREATE);
    }

    public void dispatchActivityResult(ActivityResult result) {
        // A bare LifecycleType cannot carry the result, so an event object with the ActivityResult
        // attached is dispatched instead.
        LifecycleEvent event = new LifecycleEvent(getActivity(), LifecycleType.ACTIVITY_RESULT);
        event.setActivityResult(result);
        controllerManager.dispatchEvent(event);
    }

    public void dispatchConfigChanged(Configuration newConfig) {
        LifecycleEvent event = new LifecycleEvent(getActivity(), LifecycleType.ACTIVITY_CONFIG_CHANGED);
        // The new configuration rides on the event so controllers can read it while handling
        // ACTIVITY_CONFIG_CHANGED.
        event.setConfiguration(newConfig);
        controllerManager.dispatchEvent(event);
    }

    public void dispatchSaveState(Bundle outState) {
    }
}
