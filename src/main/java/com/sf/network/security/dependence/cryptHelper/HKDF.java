/*
 * Derives keys in two steps. extract hashes input keying material under a salt into a pseudorandom
 * key, and expand stretches that key, with optional info, to the requested length. Instances hold
 * no state.
 */
package com.sf.network.security.dependence.cryptHelper;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * HKDF (RFC 5869) with HMAC-SHA256.
 */
public class HKDF {
    private static final String HMAC = "HmacSHA256";
    private static final int HASH_LEN = 32;

    public static HKDF usingDefaults() {
        return new HKDF();
    }

    /**
     * PRK = HMAC(salt, ikm); a null or empty salt means HASH_LEN zero bytes.
     */
    public SecretKey extract(byte[] salt, byte[] ikm) throws GeneralSecurityException {
        if (salt == null || salt.length == 0) {
            salt = new byte[HASH_LEN];
        }
        Mac mac = Mac.getInstance(HMAC);
        mac.init(new SecretKeySpec(salt, HMAC));
        return new SecretKeySpec(mac.doFinal(ikm), HMAC);
    }

    /**
     * Output keying material of length bytes; a null info means empty.
     */
    public byte[] expand(SecretKey prk, byte[] info, int length) throws GeneralSecurityException {
        if (info == null) {
            info = new byte[0];
        }
        Mac mac = Mac.getInstance(HMAC);
        mac.init(prk);
        ByteArrayOutputStream okm = new ByteArrayOutputStream(length);
        byte[] t = new byte[0];
        // T(i) = HMAC(PRK, T(i-1) | info | i) with T(0) empty; doFinal resets the Mac so it can be
        // reused. For length 42, block 1 gives 32 bytes and block 2 the last 10.
        for (int i = 1; okm.size() < length; i++) {
            mac.update(t);
            mac.update(info);
            mac.update((byte) i);
            t = mac.doFinal();
            okm.write(t, 0, Math.min(t.length, length - okm.size()));
        }
        return okm.toByteArray();
    }
}
