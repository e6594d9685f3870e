/*
 * Maps the two creation event types onto overridable hooks that do nothing by default, so
 * subclasses override only the step they need.
 */
package lib.common.base.viewcontroller.lifecycle;

import android.app.Activity;

/**
 * Turns the activity's creation steps into hooks: PRE_CREATE builds the bar, CREATE attaches the
 * content. The activity's own content setup runs after both.
 */
public class BaseLifecycleController implements LifecycleController {

    @Override
    public void onLifecycleEvent(Activity activity, LifecycleEvent event) {
        switch (event.getType()) {
            case PRE_CREATE:
                onCreateBar(activity);
                break;
            case CREATE:
                onAttachContent(activity);
                break;
            // Every other event type, including results and configuration changes, is ignored
            // here.
            default:
                break;
        }
    }

    protected void onCreateBar(Activity activity) {
    }

    protected void onAttachContent(Activity activity) {
    }
}
