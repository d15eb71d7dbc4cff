/*
 * Wraps one MessageDigest for a named algorithm and turns each digest into lowercase hex; the
 * constructor throws NoSuchAlgorithmException for an unknown name.
 */
package com.sf.network.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A message digest giving lowercase hex strings.
 */
public class Digest {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private final MessageDigest messageDigest;

    public Digest(String algorithm) throws NoSuchAlgorithmException {
        this.messageDigest = MessageDigest.getInstance(algorithm);
    }

    /**
     * Lowercase hex digest of the UTF-8 bytes of content.
     */
    public synchronized String digest(String content) {
        byte[] hash = messageDigest.digest(content.getBytes(StandardCharsets.UTF_8));
        char[] out = new char[hash.length * 2];
        for (int i = 0; i < hash.length; i++) {
            // High nibble first; the mask undoes sign extension, so byte 0xAB (-85) shifts to -6
            // and masks to 10, giving 'a'.
            out[2 * i] = HEX[(hash[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[hash[i] & 0xF];
        }
        return new String(out);
    }
}
