package com.sf.network.security.dependence.cryptHelper.elliptic;

import java.math.BigInteger;

/**
 * The curve y^2 = x^3 + ax + b over the prime field p.
 */
public class EllipticCurve {
	final BigInteger a;
	final BigInteger b;
	final BigInteger p;

	public EllipticCurve(ECParameters params) throws InsecureCurveException {
		this.p = params.p();
		this.a = params.a().mod(p);
		this.b = params.b().mod(p);
		// singular when the discriminant 4a^3 + 27b^2 is 0 mod p
		BigInteger disc = a.pow(3).shiftLeft(2).add(b.pow(2).multiply(BigInteger.valueOf(27))).mod(p);
		if (disc.signum() == 0) {
			throw new InsecureCurveException("singular curve: " + params);
		}
	}

	/**
	 * Whether (x, y) satisfies the curve equation.
	 */
	boolean onCurve(BigInteger x, BigInteger y) {
		if (x.signum() < 0 || x.compareTo(p) >= 0 || y.signum() < 0 || y.compareTo(p) >= 0) {
			return false;
		}
		return y.multiply(y).mod(p).equals(rhs(x));
	}

	/**
	 * x^3 + ax + b mod p.
	 */
	BigInteger rhs(BigInteger x) {
		return x.multiply(x).add(a).multiply(x).add(b).mod(p);
	}

	boolean sameAs(EllipticCurve other) {
		return this == other || (p.equals(other.p) && a.equals(other.a) && b.equals(other.b));
	}
}
