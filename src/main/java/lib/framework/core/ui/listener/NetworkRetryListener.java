/*
 * Adapts RefreshParticipant to a retry-style API: the participant's start hook always calls
 * onRetry, and onLoadFinished hands its two flags to finish in the same order.
 */
package lib.framework.core.ui.listener;

import base.app.framework.refresh.sponsor.RefreshParticipant;

/**
 * A controller's part in its page's refresh: onRetry loads the controller's data again, and
 * onLoadFinished(success, networkError) reports the result while a refresh waits for it
 * (isActive). A network error counts as something still to load.
 */
public abstract class NetworkRetryListener extends RefreshParticipant {

    /**
     * final, so a subclass starts its load only through onRetry.
     */
    @Override
    protected final void onStart() {
        onRetry();
    }

    /**
     * Loads the controller's data again; the load ends with onLoadFinished.
     */
    protected abstract void onRetry();

    /**
     * Reports the load's result to the waiting refresh.
     */
    public void onLoadFinished(boolean success, boolean networkError) {
        finish(success, networkError);
    }
}
