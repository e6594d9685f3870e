/*
 * Adapts RefreshParticipant for a controller. The start of a refresh is routed to onLoadData, and
 * the subclass ends the load by calling refresh. getHasData simply reports isActive, and refresh
 * passes both of its flags straight to finish.
 */
package lib.base.framework.viewcontroller.refresh;

import base.app.framework.refresh.sponsor.RefreshParticipant;

/**
 * A controller's part in its page's refresh: onLoadData loads the controller's data, and
 * refresh(success, hasMore) reports the result while a refresh waits for it (getHasData).
 */
public abstract class RefreshHelper extends RefreshParticipant {

    @Override
    protected final void onStart() {
        onLoadData();
    }

    /**
     * Loads the controller's data; the load ends with refresh(success, hasMore).
     */
    protected abstract void onLoadData();

    /**
     * Whether a refresh is waiting for this helper's data.
     */
    public boolean getHasData() {
        return isActive();
    }

    /**
     * Reports the load's result to the waiting refresh.
     */
    public void refresh(boolean success, boolean hasMore) {
        finish(success, hasMore);
    }
}
