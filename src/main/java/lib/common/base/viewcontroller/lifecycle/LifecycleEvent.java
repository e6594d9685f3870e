/*
 * Carries a LifecycleType and its sender, with optional payloads that stay null unless set. The
 * setters let the sender attach the result or configuration before the event goes out.
 */
package lib.common.base.viewcontroller.lifecycle;

import android.content.res.Configuration;

import lib.common.base.viewcontroller.LifecycleType;

/**
 * One lifecycle step of a host, with the payload of the steps that carry one (activity result,
 * new configuration).
 */
public class LifecycleEvent {
    private final Object source;
    private final LifecycleType type;
    /**
     * Null until it is set; nothing here ties it to the event type, so readers should test for
     * null.
     */
    private ActivityResult activityResult;
    private Configuration configuration;

    public LifecycleEvent(Object source, LifecycleType type) {
        this.source = source;
        this.type = type;
    }

    public Object getSource() {
        return source;
    }

    public LifecycleType getType() {
        return type;
    }

    public ActivityResult getActivityResult() {
        return activityResult;
    }

    public void setActivityResult(ActivityResult activityResult) {
        this.activityResult = activityResult;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }
}
