/*
 * tag receives the sender, viewDataBeanName the event's name and targetDataBean the event's data.
 */
package lib.ui.list.adapter.bridge;

/**
 * Told when an item of the list publishes the event it was registered for: the sender, the
 * event's name and its data.
 */
public interface BridgeCallback {
    void onBridge(Object tag, String viewDataBeanName, Object targetDataBean);
}
