/*
 * Adapts a TEA cipher to ISecurity through AbstractSecurity. getInstance creates the TEA once,
 * from the given key or from the built-in default when key is null, and returns the same TEA2
 * object every time.
 */
package com.sf.network.security;

public class TEA2 extends AbstractSecurity{
    private static TEA TEA = null;
    private static TEA2 tea = new TEA2();
    private static String TEA_KEY = "0123456789abcdef";

    /**
     * Only the key passed on the first call takes effect; later keys are ignored because TEA is
     * already set.
     */
    public synchronized static ISecurity getInstance(byte[] key) {
        if (TEA == null) {
            if (key == null) {
                key = TEA_KEY.getBytes();
            }
            TEA = new TEA(key);
        }
        return tea;
    }

    @Override
    public byte[] encryptBytes(byte[] content)
            throws Exception {
        // getInstance must have been called first, otherwise TEA is still null here.
        return TEA.encrypt(content);
    }

    @Override
    public byte[] dencryptBytes(byte[] encrypted)
            throws Exception {
        return TEA.decrypt(encrypted);
    }
}
