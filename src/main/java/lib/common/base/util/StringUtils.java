package lib.common.base.util;

/**
 * String conversions.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The decimal number in the text, or 0 when the text is null, empty or not a long.
     */
    public static long toLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
