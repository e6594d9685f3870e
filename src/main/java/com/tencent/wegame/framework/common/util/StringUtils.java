/*
 * Picks the text of a feed count button: the number when it is positive, otherwise the label, so 0
 * and negative counts both show the label.
 */
package com.tencent.wegame.framework.common.util;

/**
 * Text for the count buttons of a feed item.
 */
public class StringUtils {

    /**
     * The count when there is one, else the label (such as "Like" for a post nobody liked yet).
     */
    public static String format(int num, String label) {
        return num > 0 ? String.valueOf(num) : label;
    }
}
