/*
 * Implementations are registered with LifecycleDispatcher and called for every event it sends.
 */
package lib.common.base.viewcontroller.lifecycle;

import android.app.Activity;

/**
 * Receives the lifecycle events of the activity it was added to.
 */
public interface LifecycleController {
    void onLifecycleEvent(Activity activity, LifecycleEvent event);
}
