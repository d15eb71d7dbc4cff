/*
 * Lazily creates one MD5 digest by passing the algorithm name "MD5" to the Digest base;
 * getInstance is synchronized so that concurrent first calls make only one instance.
 */
package com.sf.network.security;

import java.security.NoSuchAlgorithmException;

/**
 * 单件模式实现的md5算法类
 *
 */
public final class MD5 extends Digest {

    private static MD5 md5 = null;

    private MD5() throws NoSuchAlgorithmException {
        super("MD5");
    }

    public synchronized static MD5 getInstance() throws NoSuchAlgorithmException {
        if (md5 == null) {
            md5 = new MD5();
        }
        return md5;
    }

}
