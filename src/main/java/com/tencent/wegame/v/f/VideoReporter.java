/*
 * Relays player events statically to whatever reporting the app installs: setReportListener stores
 * a single listener, and report forwards property-style events to it. The field is volatile, so a
 * listener set on one thread is seen by reports made on another.
 */
package com.tencent.wegame.v.f;

import android.content.Context;

import java.util.Properties;

/**
 * Hands the players' report events to the one listener the app installs (the last one set wins).
 */
public final class VideoReporter {

    public interface ReportListener {
        /**
         * An event with its properties, as the players report it.
         */
        void traceEvent(Context context, String eventId, Properties properties);

        /**
         * An event from the player controls, with its plain arguments.
         */
        void onReport(Context context, String eventId, String... args);
    }

    private static volatile ReportListener listener;

    private VideoReporter() {
    }

    public static void setReportListener(ReportListener reportListener) {
        listener = reportListener;
    }

    /**
     * Passes the event to the listener; without one it is dropped.
     */
    public static void report(Context context, String eventId, Properties properties) {
        // Reads the field once into a local, so a concurrent reset to null between the check and
        // the call cannot throw a NullPointerException.
        ReportListener current = listener;
        if (current != null) {
            current.traceEvent(context, eventId, properties);
        }
    }
}
