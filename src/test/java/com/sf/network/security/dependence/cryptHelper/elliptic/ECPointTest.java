/*
 * Tests point arithmetic on the secp160r1 parameters. Multiplying the generator by its order must
 * give the point at infinity, compressed as one zero byte. k·G for k from 1 to 4 must come back
 * unchanged after compress, decode and compress.
 */
package com.sf.network.security.dependence.cryptHelper.elliptic;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import org.junit.jupiter.api.Test;

class ECPointTest {
	private final secp160r1 ecp = new secp160r1();

	private ECPoint g() throws Exception {
		return new ECPoint(new EllipticCurve(ecp), ecp.generatorX(), ecp.generatorY());
	}

	@Test
	void orderTimesGeneratorIsInfinity() throws Exception {
		assertArrayEquals(new byte[] { 0 }, g().multiply(ecp.order()).compress());
	}

	@Test
	void compressedPointDecodes() throws Exception {
		for (long k = 1; k < 5; k++) {
			byte[] c = g().multiply(BigInteger.valueOf(k)).compress();
			assertArrayEquals(c, new ECPoint(c, new EllipticCurve(ecp)).compress());
		}
	}
}
