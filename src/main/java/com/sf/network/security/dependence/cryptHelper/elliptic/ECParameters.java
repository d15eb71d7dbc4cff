package com.sf.network.security.dependence.cryptHelper.elliptic;

import java.math.BigInteger;

/**
 * Domain parameters of a curve y^2 = x^3 + ax + b over the prime field p.
 */
public interface ECParameters {
	BigInteger a();

	BigInteger b();

	BigInteger p();

	BigInteger generatorX();

	BigInteger generatorY();

	/**
	 * The order of the generator point.
	 */
	BigInteger order();
}
