/*
 * Builds the string forms of ISecurity on the two byte methods a subclass supplies: text becomes
 * UTF-8 bytes before encryptBytes, and dencryptBytes output is read back as UTF-8. The
 * String-to-String pair also Base64-encodes the cipher bytes with flag 0, and decodes them with
 * the same flag, so one method's output feeds the other.
 */
package com.sf.network.security;

import com.sf.network.security.utils.Base64;

public abstract class AbstractSecurity implements ISecurity {
    /**
     * Public and not final, so reassigning it changes the charset for all subclasses.
     */
    public static String CODE = "UTF-8";
    @Override
    public String encryptString2String(String content)
            throws Exception {
        byte[] encryptedBytes = encryptBytes(content.getBytes(CODE));
        return Base64.encodeToString(encryptedBytes,0);
    }

    @Override
    public String dencryptString2String(String encrypted)
            throws Exception {
        byte[] encryptedBytes=Base64.decode(encrypted,0);
        byte[] dencryptedBytes = dencryptBytes(encryptedBytes);
        return new String(dencryptedBytes, CODE);
    }

    @Override
    public byte[] encryptString2Bytes(String content)
            throws Exception {
        return encryptBytes(content.getBytes(CODE));
    }

    @Override
    public String dencryptBytes2String(byte[] encrypted)
            throws Exception {
        return new String(dencryptBytes(encrypted), CODE);
    }
}
