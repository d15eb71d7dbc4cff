/*
 * Computes a 64-bit reflected CRC one byte at a time, using a 256-entry table that the static
 * block fills once. getValue(String) hashes the string's UTF-8 bytes.
 */
package com.sf.network.security;

import java.nio.charset.StandardCharsets;

/**
 * CRC-64/XZ: reflected polynomial 0xC96C5795D7870F42, init and xorout all ones.
 */
public class CRC64 {
    private static final long POLY = 0xC96C5795D7870F42L;
    private static final long[] TABLE = new long[256];

    static {
        for (int i = 0; i < 256; i++) {
            long crc = i;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ POLY : crc >>> 1;
            }
            TABLE[i] = crc;
        }
    }

    public static long getValue(byte[] buffer) {
        // Starts from all ones and inverts at the end, so an empty input gives 0.
        long crc = -1L;
        for (byte b : buffer) {
            crc = TABLE[(int) (crc ^ b) & 0xFF] ^ (crc >>> 8);
        }
        return ~crc;
    }

    public static long getValue(String in) {
        return getValue(in.getBytes(StandardCharsets.UTF_8));
    }
}
