/*
 * Runs HKDF on the inputs of RFC 5869 test case 1: 22 bytes of 0x0b, salt 0 to 12, info 0xf0 to
 * 0xf9 and 42 bytes out. It then compares the output as hex.
 */
package com.sf.network.security.dependence.cryptHelper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class HKDFTest {
    @Test
    void rfc5869Case1() throws Exception {
        byte[] ikm = new byte[22], salt = new byte[13], info = new byte[10];
        Arrays.fill(ikm, (byte) 0x0b);
        for (int i = 0; i < 13; i++) salt[i] = (byte) i;
        for (int i = 0; i < 10; i++) info[i] = (byte) (0xf0 + i);
        HKDF hkdf = HKDF.usingDefaults();
        byte[] okm = hkdf.expand(hkdf.extract(salt, ikm), info, 42);
        // %084x keeps the leading zeros BigInteger would drop, giving exactly 84 hex digits for 42
        // bytes.
        assertEquals("3cb25f25faacd57a90434f64d0362f2a2d2d0a90cf1a5a4c5db02d56ecc4c5bf34007208d5b887185865",
                String.format("%084x", new BigInteger(1, okm)));
    }
}
