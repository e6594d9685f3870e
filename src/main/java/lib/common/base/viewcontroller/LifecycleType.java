/*
 * LifecycleDispatcher wraps one of these in each event; BaseLifecycleController reacts only to
 * PRE_CREATE and CREATE.
 */
package lib.common.base.viewcontroller;

/**
 * The lifecycle steps and events a host hands to its controllers.
 */
public enum LifecycleType {
    PRE_CREATE,
    CREATE,
    POST_CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY,
    ACTIVITY_RESULT,
    ACTIVITY_CONFIG_CHANGED
}
