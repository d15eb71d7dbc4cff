/*
 * Checks that both sides of the key agreement arrive at the same password. KeyAgreement derives
 * its password from a fresh peer key pair. The test rebuilds the peer's password from the ECDH
 * secret, a 64-byte HKDF expansion and key_salt. Text encrypted by this package's AESCryption must
 * then decrypt with the security package's AESCryption.
 */
package com.sf.network.security.dependence;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sf.network.security.dependence.cryptHelper.ECDHHelper;
import com.sf.network.security.dependence.cryptHelper.KeyExpansion;
import java.util.Map;
import org.junit.jupiter.api.Test;

class KeyAgreementTest {
    @Test
    void derivedPasswordDecryptsPeerMessage() throws Exception {
        Map<String, Object> peer = ECDHHelper.genKeyPair();
        String mine = KeyAgreement.getInstance().getAESPasswordAndSalt(ECDHHelper.getPublicKey(peer));
        byte[] seed = ECDHHelper.getSecretKey(KeyAgreement.getInstance().getECDHPublicKey(),
                ECDHHelper.getPrivateKey(peer));
        byte[] ext = KeyExpansion.extendKeyByHKDF(seed, 64);
        String theirs = KeyExpansion.getAESKeyStr(ext) + "_" + KeyExpansion.getSaltStr(ext);
        String sent = new AESCryption(theirs).encrypt("push message");
        assertEquals("push message", new com.sf.network.security.AESCryption(mine).decrypt(sent));
    }
}
