/*
 * Checked exception for a push that failed decryption; its message combines sencrtyAes and the
 * cause's message.
 */
package com.sf.network.tcp.error;

/**
 * decode失败
 */
public class PushMessageDecodeError extends Exception {
    public PushMessageDecodeError(String sencrtyAes, String content, Exception e) {
        super("sencrtyAes=" + sencrtyAes + ";e=" + e.getMessage());
    }
}
