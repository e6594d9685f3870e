/*
 * Bridges a RefreshParticipant to a controller's own loading. A refresh start triggers onReload,
 * and the load's end is fed back through updateState to finish.
 */
package app.framework.base.controller.state;

import base.app.framework.refresh.sponsor.RefreshParticipant;

/**
 * A controller's load state in its page's refresh: onReload loads the controller's data, and
 * updateState(success, hasMore) reports the result while a refresh waits for it (isActive).
 */
public abstract class StateView extends RefreshParticipant {

    /**
     * Final, so a subclass cannot make a refresh start do anything but onReload.
     */
    @Override
    protected final void onStart() {
        onReload();
    }

    /**
     * Loads the controller's data again; the load ends with updateState(success, hasMore).
     */
    protected abstract void onReload();

    /**
     * Reports the load's result to the waiting refresh.
     */
    public void updateState(boolean success, boolean hasMore) {
        finish(success, hasMore);
    }
}
