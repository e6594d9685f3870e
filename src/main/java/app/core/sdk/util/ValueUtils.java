/*
 * Holds orDefault, a null-or-empty fallback for values of any type.
 */
package app.core.sdk.util;

/**
 * Value helpers.
 */
public class ValueUtils {

    /**
     * The value, or the default when the value is null or an empty text.
     */
    public static <T> T orDefault(T value, T defaultValue) {
        // Only a zero-length CharSequence counts as empty: orDefault(" ", "x") returns the space,
        // and orDefault(0, 5) returns 0.
        if (value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0)) {
            return defaultValue;
        }
        return value;
    }
}
