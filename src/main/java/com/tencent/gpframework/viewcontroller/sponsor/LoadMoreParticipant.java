/*
 * Holds one participant's link to the sponsor waiting on it. start() stores the listener and then
 * calls onStart(); finish() takes the listener away before reporting, so each start yields at most
 * one onFinished, and isActive() reads the same field.
 */
package com.tencent.gpframework.viewcontroller.sponsor;

/**
 * A part of a page (one view controller's list) that loads its next page when the page's
 * LoadMoreSponsor loads more, and reports how the load went. It is active from the sponsor's
 * request until it reports.
 */
public abstract class LoadMoreParticipant {

    /**
     * Told once a participant's load has finished.
     */
    interface Listener {
        void onFinished(LoadMoreParticipant participant, boolean success, boolean hasMore);
    }

    /**
     * A view controller whose list takes part in its page's loading of more.
     */
    public interface Owner {
        /**
         * The controller's participant, or null while it has none.
         */
        LoadMoreParticipant getLoadMoreParticipant();
    }

    private Listener listener;

    /**
     * Package-private and final, so only code in this package, such as LoadMoreSponsor, begins a
     * load; a second start before finish replaces the listener, and the earlier one is not told.
     */
    final void start(Listener listener) {
        this.listener = listener;
        onStart();
    }

    /**
     * Starts loading the next page; it ends with a call to finish.
     */
    protected abstract void onStart();

    /**
     * Whether there is a next page to load; a participant without one is not asked.
     */
    public abstract boolean hasMore();

    /**
     * Whether a load is waiting for this participant's result.
     */
    public boolean isActive() {
        return listener != null;
    }

    /**
     * Reports the load's result to the waiting sponsor; does nothing when none waits.
     */
    protected void finish(boolean success, boolean hasMore) {
        Listener current = listener;
        // Cleared before the callback, so a second finish, including one called from inside
        // onFinished, does nothing.
        listener = null;
        if (current != null) {
            current.onFinished(this, success, hasMore);
        }
    }
}
