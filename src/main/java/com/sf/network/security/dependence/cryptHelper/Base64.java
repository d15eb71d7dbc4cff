/*
 * Delegates to the JDK's standard Base64 encoder and decoder; decode throws
 * IllegalArgumentException on invalid input.
 */
package com.sf.network.security.dependence.cryptHelper;

/**
 * Standard Base64 (padded, no line breaks).
 */
public class Base64 {
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getDecoder().decode(data);
    }
}
