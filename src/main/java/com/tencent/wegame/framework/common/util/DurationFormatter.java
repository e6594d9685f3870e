/*
 * Formats a count of seconds as a player clock and adds an hour field from 3600 seconds on: 3725
 * gives "1:02:05" and 65 gives "01:05".
 */
package com.tencent.wegame.framework.common.util;

import java.util.Locale;

/**
 * Play lengths as a player shows them.
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    /**
     * "mm:ss" under an hour, "h:mm:ss" from an hour on.
     */
    public static String format(int seconds) {
        // Negative input shows as 00:00.
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
