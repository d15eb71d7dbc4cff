/*
 * Checks CRC.INSTANCE.crc64 of the string 123456789 against a fixed 64-bit value.
 */
package com.sf.network.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CRCTest {
    @Test
    void crc64CheckValue() {
        assertEquals(0x995DC9BBDF1939FAL, CRC.INSTANCE.crc64("123456789"));
    }
}
