package com.sf.network.security.utils;

import java.nio.charset.StandardCharsets;

/**
 * Base64 in the plain form (standard alphabet, padded, no line breaks); the flags are
 * accepted for callers that pass them and otherwise ignored.
 */
public class Base64 {
    public static String encodeToString(byte[] input, int flags) {
        return new String(java.util.Base64.getEncoder().encode(input), StandardCharsets.US_ASCII);
    }

    public static byte[] decode(String str, int flags) {
        return java.util.Base64.getDecoder().decode(str);
    }
}
