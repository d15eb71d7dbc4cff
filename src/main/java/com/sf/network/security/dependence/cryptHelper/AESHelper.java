package com.sf.network.security.dependence.cryptHelper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 256-bit key and the first 16 bytes of the salt as IV.
 */
public class AESHelper {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private AESHelper(byte[] key, byte[] iv) {
        this.key = new SecretKeySpec(key, "AES");
        this.iv = new IvParameterSpec(iv);
    }

    /**
     * @param password Base64 of the 32-byte key
     * @param salt     Base64 of the salt, its first 16 bytes being the IV
     */
    public static AESHelper setPasswordAndSalt(String password, String salt) {
        byte[] key = Base64.decode(password);
        byte[] saltBytes = Base64.decode(salt);
        return new AESHelper(key, Arrays.copyOf(saltBytes, 16));
    }

    /**
     * UTF-8 text in, Base64 out.
     */
    public String encrypt(String plainText) throws GeneralSecurityException {
        return new String(Base64.encode(encrypt(plainText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.US_ASCII);
    }

    public byte[] encrypt(byte[] plainText) throws GeneralSecurityException {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(plainText);
    }

    /**
     * Base64 in, UTF-8 text out.
     */
    public String decrypt(String cipherText) throws GeneralSecurityException {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText)), StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, iv);
        return cipher;
    }
}
