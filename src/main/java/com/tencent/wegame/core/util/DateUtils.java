/*
 * Formats times with SimpleDateFormat in the default locale and time zone. format takes an
 * absolute time in seconds; formatElapsed takes a duration in seconds.
 */
package com.tencent.wegame.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for lists.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * A server time given in seconds, in the pattern (e.g. "yyyy-MM-dd").
     */
    public static String format(long timeSeconds, String pattern) {
        // Seconds are multiplied into the milliseconds Date expects. A new formatter is made per
        // call, so no formatter instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeSeconds * 1000L));
    }

    /**
     * How long ago something happened, from the seconds that have passed since: "just now" under a
     * minute, then minutes, hours and days; from 30 days on, the date it happened.
     */
    public static String formatElapsed(long elapsedSeconds) {
        // Each unit is cut down, not rounded: 3599 s gives "59 min ago" and 86399 s gives "23 h
        // ago". Negative values also read "just now".
        if (elapsedSeconds < 60) {
            return "just now";
        }
        long minutes = elapsedSeconds / 60;
        if (minutes < 60) {
            return minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + " h ago";
        }
        long days = hours / 24;
        if (days < 30) {
            return days + " d ago";
        }
        // From 30 days (2592000 s) on, the date is worked back from the current clock.
        Date when = new Date(System.currentTimeMillis() - elapsedSeconds * 1000L);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(when);
    }
}
