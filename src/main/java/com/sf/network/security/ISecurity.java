/*
 * Contract for a symmetric cipher: implementers supply encryptBytes and dencryptBytes, and the
 * other four methods convert strings to and from bytes around them, as AbstractSecurity does.
 */
package com.sf.network.security;

public interface ISecurity {
    String encryptString2String(String content)
            throws Exception;
    String dencryptString2String(String encrypted)
            throws Exception;
    byte[] encryptString2Bytes(String content)
            throws Exception;
    String dencryptBytes2String(byte[] encrypted)
            throws Exception;

    byte[] encryptBytes(byte[] content)
            throws Exception ;
    byte[] dencryptBytes(byte[] encrypted)
            throws Exception;
}
