/*
 * Turns a count into display text; the two-argument overload also replaces zero, negative and null
 * counts with a text of the caller's choice.
 */
package com.tencent.wegame.core.util;

/**
 * Short text for a count shown in lists and headers. Counts below 10000 are shown as they are;
 * from 10000 on they are shown in units of ten thousand ("w") with at most one decimal, cut off
 * rather than rounded so a count never reads higher than it is: 9999 -> "9999", 10000 -> "1w",
 * 12345 -> "1.2w", 2000000 -> "200w". A null count reads as 0.
 */
public final class CountFormatter {

    private static final long TEN_THOUSAND = 10000L;

    private CountFormatter() {
    }

    public static String format(Number count) {
        // longValue truncates fractional Numbers, so 12345.9 counts as 12345.
        long value = count == null ? 0L : count.longValue();
        // Negative counts are below the threshold, so they print as plain numbers: -5 gives "-5".
        if (value < TEN_THOUSAND) {
            return String.valueOf(value);
        }
        // Integer division by 1000 counts whole tenths of ten thousand and drops the rest: 12345 /
        // 1000 = 12, then 12 / 10 = 1 and 12 % 10 = 2, giving "1.2w".
        long tenths = value / (TEN_THOUSAND / 10);
        long whole = tenths / 10;
        long fraction = tenths % 10;
        return fraction == 0 ? whole + "w" : whole + "." + fraction + "w";
    }

    /**
     * Like format(count), but a count of 0 or less (or null) gives zeroText instead, e.g. "" to
     * leave a like button without a number.
     */
    public static String format(Number count, String zeroText) {
        if (count == null || count.longValue() <= 0) {
            return zeroText;
        }
        return format(count);
    }
}
