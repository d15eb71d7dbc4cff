/*
 * Checks TEA against a fixed output, and that TEA2 round-trips a mixed Chinese and English string.
 */
package com.sf.network.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import org.junit.jupiter.api.Test;

class TEATest {
    @Test
    void zeroKeyZeroBlock() {
        byte[] out = new TEA(new byte[16]).encrypt(new byte[8]);
        // A zero key and eight zero bytes give 16 bytes out; getLong compares only the first
        // block, read big-endian.
        assertEquals("41ea3a0a94baa940", String.format("%016x", ByteBuffer.wrap(out).getLong()));
    }

    @Test
    void tea2RoundTrips() throws Exception {
        ISecurity tea = TEA2.getInstance(null);
        assertEquals("推送 push, any length", tea.dencryptString2String(tea.encryptString2String("推送 push, any length")));
    }
}
