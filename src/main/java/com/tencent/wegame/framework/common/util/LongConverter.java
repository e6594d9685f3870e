/*
 * Turns numeric text into a long and uses 0 for anything it cannot read.
 */
package com.tencent.wegame.framework.common.util;

/**
 * Reads ids and counts that arrive as text.
 */
public final class LongConverter {

    private LongConverter() {
    }

    /**
     * The decimal number in the text (surrounding spaces allowed), or 0 when the text is null,
     * empty or not a number that fits a long.
     */
    public static long parse(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            // Only surrounding spaces are removed, so "12.5", "1e3" or a value past Long.MAX_VALUE
            // all throw and give 0.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
