/*
 * Keeps an activity's lifecycle controllers and sends each event to all of them synchronously on
 * the caller's thread.
 */
package lib.common.base.viewcontroller.lifecycle;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import lib.common.base.viewcontroller.LifecycleType;

/**
 * Hands an activity's lifecycle events to its controllers, in the order they were added.
 */
public class LifecycleDispatcher {
    private final Activity activity;
    private final List<LifecycleController> controllers = new ArrayList<>();

    public LifecycleDispatcher(Activity activity) {
        this.activity = activity;
    }

    public void addController(LifecycleController controller) {
        // Null is ignored, and a controller already present by equals is not added twice, so each
        // controller hears each event once.
        if (controller != null && !controllers.contains(controller)) {
            controllers.add(controller);
        }
    }

    public void dispatch(LifecycleType type) {
        dispatchEvent(new LifecycleEvent(activity, type));
    }

    public void dispatchEvent(LifecycleEvent event) {
        // A copy, so a controller may add another one while the event goes round.
        for (LifecycleController controller : new ArrayList<>(controllers)) {
            // A controller added during this loop is not in the copy, so it first hears the next
            // event.
            controller.onLifecycleEvent(activity, event);
        }
    }
}
