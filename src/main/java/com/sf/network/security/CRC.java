/*
 * A single enum instance forwards a byte array or string to CRC64.getValue and returns the 64-bit
 * checksum as a long.
 */
package com.sf.network.security;

public enum  CRC {
    INSTANCE;

    /**
     * 使用crc64算法生成编码
     */
    public long crc64(byte[] buffer) {
        return CRC64.getValue(buffer);
    }

    /**
     * 使用crc64算法生成编码
     */
    public  long crc64(String in) {
        return CRC64.getValue(in);
    }
}
