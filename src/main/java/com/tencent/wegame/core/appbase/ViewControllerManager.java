/*
 * Registry for an activity's action bar controllers. Each added controller is stored under its
 * runtime class for later lookup and handed to a LifecycleDispatcher. That dispatcher then
 * receives the lifecycle types and events sent through dispatchLifecycle and dispatchEvent.
 * addTitleActionBar and addEmptyActionBar build their controller through ActionBarBuilder before
 * adding it.
 */
package com.tencent.wegame.core.appbase;

import android.app.Activity;

import com.tencent.wegame.core.appbase.ActionBarBuilder.EmptyActionBar;
import com.tencent.wegame.core.appbase.ActionBarBuilder.TitleActionBar;

import java.util.HashMap;
import java.util.Map;

import lib.common.base.viewcontroller.LifecycleType;
import lib.common.base.viewcontroller.lifecycle.LifecycleController;
import lib.common.base.viewcontroller.lifecycle.LifecycleDispatcher;
import lib.common.base.viewcontroller.lifecycle.LifecycleEvent;

public class ViewControllerManager {

    private LifecycleDispatcher dispatcher;
    /**
     * Keyed by exact runtime class. Adding a second controller of the same class replaces the map
     * entry, but each one is still handed to the dispatcher.
     */
    private Map<Class<? extends BaseActionBarBuilder>, BaseActionBarBuilder> controllers = new HashMap<Class<? extends BaseActionBarBuilder>, BaseActionBarBuilder>();

    public ViewControllerManager(Activity activity) {
        dispatcher = new LifecycleDispatcher(activity);
    }

    void dispatchLifecycle(LifecycleType type) {
        dispatcher.dispatch(type);
    }

    void dispatchEvent(LifecycleEvent event) {
        dispatcher.dispatchEvent(event);
    }

    public void addEmptyActionBar(int layoutId) {
        EmptyActionBar titleActionBar = ActionBarBuilder.empty(layoutId);
        addController(titleActionBar);
    }

    public void addTitleActionBar(CharSequence title, int layoutResId) {
        TitleActionBar titleActionBar = ActionBarBuilder.title(title, layoutResId);
        addController(titleActionBar);
    }

    public void addController(BaseActionBarBuilder controller) {
        controllers.put(controller.getClass(), controller);
        dispatchAction(controller);
    }

    public void dispatchAction(LifecycleController action) {
        dispatcher.addController(action);
    }

    /**
     * Returns null when no controller of exactly that class was added. The cast holds because each
     * value is stored under its own class.
     */
    public <T extends BaseActionBarBuilder> T getController(Class<T> clazz) {
        return (T) controllers.get(clazz);
    }
}
