/*
 * Base for start/stop watchers that guards both hooks with one started flag.
 */
package lib.base.common.lifecycle;

/**
 * Something watched between start() and stop(): onStart() runs on the first start() and onStop()
 * on the stop() after it, so the two always pair however often they are called.
 */
public abstract class WatcherBase {

    private boolean started;

    protected abstract void onStart();

    protected abstract void onStop();

    public void start() {
        // A repeated start is ignored until stop clears the flag; e.g. start, start, stop runs
        // onStart once and onStop once.
        if (!started) {
            started = true;
            onStart();
        }
    }

    public void stop() {
        if (started) {
            started = false;
            onStop();
        }
    }
}
