package com.sf.network.security.utils;

/**
 * Base64 in the plain form (standard alphabet, padded, no line breaks); the flags are
 * accepted for callers that pass them and otherwise ignored.
 */
public class Base64 {
    public static String encodeToString(byte[] input, int flags) {
        return java.util.Base64.getEncoder().encodeToString(input);
    }

    public static byte[] decode(String str, int flags) {
        return java.util.Base64.getDecoder().decode(str);
    }
}
