/*
 * Records a start time on the elapsed-realtime clock, which keeps counting through deep sleep and
 * ignores wall-clock changes. Reset moves the start to now.
 */
package base.lib.util.timer;

import android.os.SystemClock;

/**
 * Times one scan (a connect attempt to a scanned PC) from its start; reset() starts it again.
 */
public class ScanTimer {

    private long start = SystemClock.elapsedRealtime();

    public void reset() {
        start = SystemClock.elapsedRealtime();
    }
}
