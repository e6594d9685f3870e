/*
 * Advances Robolectric's main looper by measured real time. The state lives in static fields
 * shared by every caller in the JVM. run moves the clock and runs the due messages; runUntil
 * repeats it until a condition holds or 20 s pass.
 */
package com.tencent.wegame.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The main looper as a device runs it: its clock moves with real time, so that delayed messages
 * (postDelayed, timers, polls) come due while the app waits for the backend.
 */
public final class DeviceClock {

    /**
     * Time of the previous run; it starts at class load, so the first run advances by the time
     * since then.
     */
    private static long last = System.nanoTime();

    private DeviceClock() {
    }

    /** Moves the main looper's clock by the real time since the last call and runs what is due. */
    public static synchronized void run() {
        long now = System.nanoTime();
        // Elapsed nanoseconds are cut to whole milliseconds and never less than 1, so back-to-back
        // calls still move the clock; for example, 25,400,000 ns gives 25 ms.
        long elapsed = Math.max(1, (now - last) / 1_000_000);
        last = now;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed));
    }

    /** Runs the clock while the app waits (for the backend, timers, players) until done holds; false after 20 s. */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        // done is checked before each step, so a condition that already holds returns true at once
        // without running the looper.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run();
            Thread.sleep(20);
        }
        return true;
    }
}
