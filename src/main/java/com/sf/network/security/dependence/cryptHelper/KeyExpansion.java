/*
 * Stretches a shared secret with HKDF defaults, using a null salt and null info, and slices the
 * output into two 32-byte pieces returned as Base64 strings for use as the AES password and salt.
 */
package com.sf.network.security.dependence.cryptHelper;

import java.util.Arrays;

import javax.crypto.SecretKey;

public class KeyExpansion {
    public static byte[] extendKeyByHKDF(byte[] seedKey, int extendedKeyLenByte) throws Exception
    {
        HKDF hkdf = HKDF.usingDefaults();
        SecretKey prk = hkdf.extract(null, seedKey);
        return hkdf.expand(prk, null, extendedKeyLenByte);
    }

    public static String getAESKeyStr(byte[]seedKey) throws Exception
    {
        // Takes bytes 0–31; Arrays.copyOfRange pads with zeros if the array is shorter than 32
        // bytes.
        byte[] aesKey = Arrays.copyOfRange(seedKey, 0, 32);
        return new String(Base64.encode(aesKey));
    }

    public static String getSaltStr(byte[]seedKey) throws Exception
    {
        // Takes bytes 32–63; the 64-byte output of extendKeyByHKDF(seed, 64) fills this exactly,
        // while an array under 32 bytes makes copyOfRange throw.
        byte[] salt = Arrays.copyOfRange(seedKey, 32, 64);
        return new String(Base64.encode(salt));
    }
}
