/*
 * Base for one piece of refreshable data. The sponsor calls the package-private start with its
 * listener, the subclass loads in onStart and then calls finish, and finish hands the result back
 * once. The listener field doubles as the active flag.
 */
package base.app.framework.refresh.sponsor;

/**
 * A part of a page (one view controller's data) that loads again when the page's
 * RefreshMoreSponsor refreshes, and reports how the load went. It is active from the sponsor's
 * request until it reports.
 */
public abstract class RefreshParticipant {

    /**
     * Told once a participant's load has finished.
     */
    interface Listener {
        void onFinished(RefreshParticipant participant, boolean success, boolean hasMore);
    }

    /**
     * A view controller that takes part in its page's refreshes.
     */
    public interface Owner {
        /**
         * The controller's participant, or null while it has none.
         */
        RefreshParticipant getRefreshParticipant();
    }

    /**
     * The listener is non-null between start and finish. A later start replaces it, so only the
     * newest refresh hears the result.
     */
    private Listener listener;

    final void start(Listener listener) {
        this.listener = listener;
        onStart();
    }

    /**
     * Starts the load; it ends with a call to finish.
     */
    protected abstract void onStart();

    /**
     * Whether a refresh is waiting for this participant's result.
     */
    public boolean isActive() {
        return listener != null;
    }

    /**
     * Reports the load's result to the waiting refresh; does nothing when none waits.
     */
    protected void finish(boolean success, boolean hasMore) {
        Listener current = listener;
        // The field is cleared before the call out, so a repeated finish reports nothing. A start
        // made from inside onFinished also keeps its new listener.
        listener = null;
        if (current != null) {
            current.onFinished(this, success, hasMore);
        }
    }
}
