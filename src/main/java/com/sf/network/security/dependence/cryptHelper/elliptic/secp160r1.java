/*
 * Supplies the secp160r1 curve constants to code that works through ECParameters. The constants
 * are parsed from hexadecimal strings into static BigIntegers once, at class load. The overridden
 * accessors then return those same immutable objects on every call. A malformed string would throw
 * NumberFormatException during initialization, which makes the class unusable.
 */
package com.sf.network.security.dependence.cryptHelper.elliptic;

import java.math.BigInteger;

/**
 * secp160r1
 * 
 */
public class secp160r1 implements ECParameters {
	/**
	 * Each constant uses radix 16, and BigInteger treats the digits as a positive magnitude, so no
	 * sign handling is needed.
	 */
	private static final BigInteger p = new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF7FFFFFFF", 16);
	private static final BigInteger a = new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF7FFFFFFC", 16);
	private static final BigInteger b = new BigInteger("1C97BEFC54BD7A8B65ACF89F81D4D4ADC565FA45", 16);
	private static final BigInteger S = new BigInteger("1053CDE42C14D696E67687561517533BF3F83345", 16);
	private static final BigInteger gx = new BigInteger("4A96B5688EF573284664698968C38BB913CBFC82", 16);
	private static final BigInteger gy = new BigInteger("23A628553168947D59DCC912042351377AC5FB32", 16);
	private static final BigInteger n = new BigInteger("0100000000000000000001F4C8F927AED3CA752257", 16);

	@Override
	public BigInteger a() {
		return a;
	}

	@Override
	public BigInteger b() {
		return b;
	}

	@Override
	public BigInteger p() {
		return p;
	}

	@Override
	public BigInteger generatorX() {
		return gx;
	}

	@Override
	public BigInteger generatorY() {
		return gy;
	}

	/**
	 * The order comes back as the stored n with no computation, exactly as parsed.
	 */
	@Override
	public BigInteger order() {
		return n;
	}

	/**
	 * Identifies the parameter set by its curve name when the object is printed or logged.
	 */
	@Override
	public String toString() {
		return "secp160r1";
	}
}
