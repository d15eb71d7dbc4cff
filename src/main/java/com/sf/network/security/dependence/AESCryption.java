/*
 * Holds the same password_salt AES wrapper as the security package's AESCryption, plus a
 * byte-array encrypt that also delegates to AESHelper. Its input has the shape that
 * KeyAgreement.getAESPasswordAndSalt returns.
 */
package com.sf.network.security.dependence;

import com.sf.network.security.dependence.cryptHelper.AESHelper;

public class AESCryption
{
    private final AESHelper aesHelper;

    public AESCryption(String strKeyInfos) throws Exception
    {
        // Everything before the first underscore becomes the password and everything after it
        // becomes the salt; a string with no underscore makes substring throw.
        String AESPassword = strKeyInfos.substring(0, strKeyInfos.indexOf("_"));
        String AESSalt = strKeyInfos.substring(strKeyInfos.indexOf("_") + 1);
        this.aesHelper = AESHelper.setPasswordAndSalt(AESPassword, AESSalt);
    }

    public String encrypt(String plainText) throws Exception {
        return this.aesHelper.encrypt(plainText);
    }
    public byte[] encrypt(byte[] plainText) throws Exception
    {
        return this.aesHelper.encrypt(plainText);
    }
    public String decrypt(String cipherText) throws Exception {
        return this.aesHelper.decrypt(cipherText);
    }
}
