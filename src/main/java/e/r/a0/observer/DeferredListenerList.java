/*
 * Lets listeners add or remove listeners while a publish is running, without changing the
 * LinkedList being iterated. Such changes wait in pending lists and are applied once the outermost
 * publish returns.
 */
package e.r.a0.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 分发期间对监听器的增删先排队，分发结束后再生效（先删后加）。
 */
public class DeferredListenerList<Content> extends ListenerList<Content> {
    private List<ContentListener<Content>> pendingAdds;
    private List<ContentListener<Content>> pendingRemoves;
    /**
     * Number of publish calls now on the stack. A listener that publishes again raises it to 2,
     * and pending changes apply only once it is back at 0.
     */
    private int depth;

    /**
     * Because removals run before additions, removing then re-adding a listener during dispatch
     * leaves it registered, and so does adding then removing a new one. Both pending lists are
     * reset to null afterwards.
     */
    private void flushPending() {
        if (depth != 0) {
            return;
        }

        if (pendingRemoves != null) {
            for (final ContentListener<Content> listener : pendingRemoves) {
                super.removeListener(listener);
            }
            pendingRemoves = null;
        }

        if (pendingAdds != null) {
            for (final ContentListener<Content> listener : pendingAdds) {
                super.addListener(listener);
            }
            pendingAdds = null;
        }
    }

    private void queueAdd(final ContentListener<Content> listener) {
        if (pendingAdds == null) {
            pendingAdds = new ArrayList<>();
        }

        pendingAdds.add(listener);
    }

    private void queueRemove(final ContentListener<Content> listener) {
        if (pendingRemoves == null) {
            pendingRemoves = new ArrayList<>();
        }

        pendingRemoves.add(listener);
    }

    @Override
    public void removeListener(final ContentListener<Content> listener) {
        if (depth != 0) {
            queueRemove(listener);
        } else {
            super.removeListener(listener);
        }
    }

    @Override
    public void addListener(final ContentListener<Content> listener) {
        if (depth != 0) {
            queueAdd(listener);
        } else {
            super.addListener(listener);
        }
    }

    @Override
    public void publish(final Content content) {
        // If a listener throws, depth is still restored and pending changes are still applied.
        depth++;

        try {
            super.publish(content);
        } finally {
            depth--;
            flushPending();
        }
    }
}
