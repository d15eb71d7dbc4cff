/*
 * Holds one fixed set of elliptic-curve parameters for secp112r1 and hands them out through the
 * ECParameters accessors. Each value is parsed once from a hexadecimal string into a static
 * BigInteger when the class initializes. Because BigInteger is immutable, every caller gets the
 * same unchangeable instance.
 */
package com.sf.network.security.dependence.cryptHelper.elliptic;

import java.math.BigInteger;

//
// secp112r1
//
public class secp112r1 implements ECParameters {
	/**
	 * Radix 16 parses each string as a non-negative hexadecimal magnitude, so a leading zero
	 * digit, as in S, does not change the value.
	 */
	private static final BigInteger p = new BigInteger("DB7C2ABF62E35E668076BEAD208B", 16);
	private static final BigInteger a = new BigInteger("DB7C2ABF62E35E668076BEAD2088", 16);
	private static final BigInteger b = new BigInteger("659EF8BA043916EEDE8911702B22", 16);
	private static final BigInteger S = new BigInteger("00F50B028E4D696E676875615175290472783FB1", 16);
	private static final BigInteger gx = new BigInteger("09487239995A5EE76B55F9C2F098", 16);
	private static final BigInteger gy = new BigInteger("A89CE5AF8724C0A23E0E0FF77500", 16);
	private static final BigInteger n = new BigInteger("DB7C2ABF62E35E7628DFAC6561C5", 16);

	/**
	 * Each accessor returns the shared static field directly, so repeated calls give the identical
	 * object rather than a fresh parse.
	 */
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

	@Override
	public BigInteger order() {
		return n;
	}

	/**
	 * String conversion yields the curve name, not any of the numbers above.
	 */
	@Override
	public String toString() {
		return "secp112r1";
	}
}
