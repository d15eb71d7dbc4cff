/*
 * The same lazy synchronized singleton as MD5, except that the Digest base receives the algorithm
 * name "SHA1".
 */
package com.sf.network.security;

import java.security.NoSuchAlgorithmException;

public final class SHA1 extends Digest {

	private static SHA1 sha1 = null;
	private SHA1() throws NoSuchAlgorithmException {
		super("SHA1");
	}
	
	public synchronized static SHA1 getInstance() throws NoSuchAlgorithmException {
		if(sha1==null) {
			sha1 = new SHA1();
		}
		return sha1;
	}

}
