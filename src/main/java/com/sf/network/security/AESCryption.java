/*
 * Wraps an AESHelper built from a single "password_salt" string; encrypt and decrypt pass strings
 * straight through to it.
 */
package com.sf.network.security;

import com.sf.network.security.dependence.cryptHelper.AESHelper;

public class AESCryption {
    private final AESHelper aesHelper;
    public AESCryption(String AESPasswordAndSalt) throws Exception  {
        // Splits at the first underscore, so "abc_d_e" gives password "abc" and salt "d_e"; with
        // no underscore indexOf returns -1 and substring throws.
        String AESPassword = AESPasswordAndSalt.substring(0, AESPasswordAndSalt.indexOf("_"));
        String AESSalt = AESPasswordAndSalt.substring(AESPasswordAndSalt.indexOf("_") + 1);
        this.aesHelper = AESHelper.setPasswordAndSalt(AESPassword, AESSalt);
    }

    public String encrypt(String plainText) throws Exception {
        return aesHelper.encrypt(plainText);
    }

    public String decrypt(String cipherText) throws Exception {
        return aesHelper.decrypt(cipherText);
    }

}
