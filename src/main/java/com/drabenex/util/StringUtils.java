package com.drabenex.util;

public class StringUtils {

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(CharSequence str) {
        // Whitespace counts as content: "  " is not empty.
        return str == null || str.length() == 0;
    }
}
