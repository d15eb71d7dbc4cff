/*
 * Treats null, the empty string and the literal text "null" as empty; whitespace is not empty.
 */
package com.sf.utils;

public class StringUtils {
    public static boolean isEmpty(String msg) {
        return msg == null || "".equals(msg) || "null".equals(msg);
    }
}
