package com.sf.network.security.dependence.cryptHelper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Map;
import org.junit.jupiter.api.Test;

class ECDHHelperTest {
    @Test
    void keyPairsAgree() throws Exception {
        Map<String, Object> a = ECDHHelper.genKeyPair(), b = ECDHHelper.genKeyPair();
        assertArrayEquals(ECDHHelper.getSecretKey(ECDHHelper.getPublicKey(b), ECDHHelper.getPrivateKey(a)),
                ECDHHelper.getSecretKey(ECDHHelper.getPublicKey(a), ECDHHelper.getPrivateKey(b)));
    }
}
