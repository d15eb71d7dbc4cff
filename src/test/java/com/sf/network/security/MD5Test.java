/*
 * Checks that MD5's digest of abc equals the known lowercase hex MD5 of abc.
 */
package com.sf.network.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MD5Test {
    @Test
    void md5OfAbc() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getInstance().digest("abc"));
    }
}
