/*
 * Exposes the secp256r1 curve constants through the ECParameters accessors, plus one extra
 * accessor, s(). The values are hexadecimal strings turned into static BigIntegers once at class
 * initialization. Every getter returns the same immutable instance, so callers share them without
 * copying.
 */
package com.sf.network.security.dependence.cryptHelper.elliptic;

import java.math.BigInteger;

public class secp256r1 implements ECParameters {
	// NIST P-256
	private static final BigInteger p = new BigInteger("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF", 16);;
	private static final BigInteger a = new BigInteger("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC", 16);;
	private static final BigInteger b = new BigInteger("5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B", 16);;
	private static final BigInteger s = new BigInteger("C49D360886E704936A6678E1139D26B7819F7E90", 16);
	private static final BigInteger gx = new BigInteger("6B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C296", 16);
	private static final BigInteger gy = new BigInteger("4FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5", 16);
	private static final BigInteger n = new BigInteger("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551", 16);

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

	/**
	 * Returns the stored s value unchanged, the one getter here that is not marked as an interface
	 * override.
	 */
	public BigInteger s() {
		return s;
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
	 * The printed form is the curve name, so two instances look identical when logged.
	 */
	@Override
	public String toString() {
		return "secp256r1";
	}

}
