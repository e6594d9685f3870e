/*
 * Adapts RefreshParticipant for controllers: its start hook always runs onLoad, isEnabled returns
 * isActive, and updateState hands hasData and canLoadMore to finish in that order.
 */
package lib.kit.common.controller.loadmore;

import base.app.framework.refresh.sponsor.RefreshParticipant;

/**
 * A controller's part in its page's refresh: onLoad loads the controller's data, and
 * updateState(hasData, canLoadMore) reports the result while a refresh waits for it (isEnabled).
 */
public abstract class LoadStateHelper extends RefreshParticipant {

    @Override
    protected final void onStart() {
        onLoad();
    }

    /**
     * Loads the controller's data; the load ends with updateState(hasData, canLoadMore).
     */
    protected abstract void onLoad();

    /**
     * Whether a refresh is waiting for this helper's state.
     */
    public boolean isEnabled() {
        return isActive();
    }

    /**
     * Reports the load's result to the waiting refresh.
     */
    public void updateState(boolean hasData, boolean canLoadMore) {
        finish(hasData, canLoadMore);
    }
}
