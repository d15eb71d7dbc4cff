/*
 * Encrypts and decrypts byte arrays with TEA. encrypt pads with PKCS#7 and then ciphers each
 * 8-byte block in place. decrypt deciphers each block of a copy and drops as many trailing bytes
 * as its last byte says. readInt and writeInt convert between bytes and big-endian ints, for the
 * key and for the blocks.
 */
package com.sf.network.security;

/**
 * The TEA block cipher (64-bit blocks, 128-bit key, 32 cycles, big-endian words) in
 * ECB mode with PKCS#7 padding.
 */
public class TEA {
    private static final int DELTA = 0x9E3779B9;
    private static final int CYCLES = 32;
    private static final int BLOCK = 8;

    private final int[] k = new int[4];

    /**
     * @param key 16 bytes, read as four big-endian ints
     */
    public TEA(byte[] key) {
        for (int i = 0; i < 4; i++) {
            // Only the first 16 bytes are read; a shorter key throws
            // ArrayIndexOutOfBoundsException.
            k[i] = readInt(key, i * 4);
        }
    }

    /**
     * Pads to whole blocks (PKCS#7) and encrypts.
     */
    public byte[] encrypt(byte[] content) {
        // Always adds 1 to 8 bytes: an 8-byte input gets a whole extra block of eight 0x08 bytes,
        // giving 16 bytes out.
        int pad = BLOCK - content.length % BLOCK;
        byte[] out = new byte[content.length + pad];
        System.arraycopy(content, 0, out, 0, content.length);
        for (int i = content.length; i < out.length; i++) {
            out[i] = (byte) pad;
        }
        for (int i = 0; i < out.length; i += BLOCK) {
            encryptBlock(out, i);
        }
        return out;
    }

    /**
     * Decrypts and strips the PKCS#7 padding.
     */
    public byte[] decrypt(byte[] encrypted) {
        // Works on a copy, so the caller's array is not changed; the length is expected to be
        // whole blocks, as encrypt produces.
        byte[] out = encrypted.clone();
        for (int i = 0; i < out.length; i += BLOCK) {
            decryptBlock(out, i);
        }
        int pad = out[out.length - 1];
        byte[] plain = new byte[out.length - pad];
        System.arraycopy(out, 0, plain, 0, plain.length);
        return plain;
    }

    private void encryptBlock(byte[] buf, int off) {
        int v0 = readInt(buf, off);
        int v1 = readInt(buf, off + 4);
        int sum = 0;
        for (int i = 0; i < CYCLES; i++) {
            sum += DELTA;
            v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
            v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
        }
        writeInt(buf, off, v0);
        writeInt(buf, off + 4, v1);
    }

    private void decryptBlock(byte[] buf, int off) {
        int v0 = readInt(buf, off);
        int v1 = readInt(buf, off + 4);
        // DELTA * CYCLES wraps in int arithmetic exactly as 32 additions of DELTA do in
        // encryptBlock, so decryption starts from the last encryption sum and steps back.
        int sum = DELTA * CYCLES;
        for (int i = 0; i < CYCLES; i++) {
            v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
            v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
            sum -= DELTA;
        }
        writeInt(buf, off, v0);
        writeInt(buf, off + 4, v1);
    }

    private static int readInt(byte[] b, int off) {
        return (b[off] & 0xFF) << 24 | (b[off + 1] & 0xFF) << 16 | (b[off + 2] & 0xFF) << 8 | (b[off + 3] & 0xFF);
    }

    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
