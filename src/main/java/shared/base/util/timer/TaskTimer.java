/*
 * cancel passes null to removeCallbacksAndMessages. That removes every callback and message posted
 * through this Handler, and none posted through other Handlers on the main looper.
 */
package shared.base.util.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Tasks run on the main thread after a delay; cancel() drops the ones not run yet.
 */
public class TaskTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
