package com.sf.network.security.dependence.cryptHelper.elliptic;

import java.math.BigInteger;

/**
 * An affine point on an {@link EllipticCurve} (its "mother"), or the point at infinity.
 */
public class ECPoint {
	private static final BigInteger TWO = BigInteger.valueOf(2);
	private static final BigInteger THREE = BigInteger.valueOf(3);

	private final EllipticCurve mother;
	private final BigInteger x;
	private final BigInteger y;
	private final boolean infinity;

	public ECPoint(EllipticCurve mother, BigInteger x, BigInteger y) throws NotOnMotherException {
		if (!mother.onCurve(x, y)) {
			throw new NotOnMotherException("point is not on the curve");
		}
		this.mother = mother;
		this.x = x;
		this.y = y;
		this.infinity = false;
	}

	/**
	 * The point at infinity on the curve.
	 */
	public ECPoint(EllipticCurve mother) {
		this.mother = mother;
		this.x = null;
		this.y = null;
		this.infinity = true;
	}

	/**
	 * Decodes the SEC1 compressed form written by {@link #compress()}. The point at
	 * infinity is refused.
	 */
	public ECPoint(byte[] bytes, EllipticCurve mother) throws NotOnMotherException {
		BigInteger p = mother.p;
		int len = byteLength(p);
		if (bytes == null || bytes.length != len + 1 || (bytes[0] != 2 && bytes[0] != 3)) {
			throw new NotOnMotherException("not a compressed point");
		}
		// the square root below, c^((p+1)/4), holds for p = 3 mod 4, as on every curve here
		byte[] xBytes = new byte[len];
		System.arraycopy(bytes, 1, xBytes, 0, len);
		BigInteger px = new BigInteger(1, xBytes);
		BigInteger c = mother.rhs(px);
		BigInteger py = c.modPow(p.add(BigInteger.ONE).shiftRight(2), p);
		if (!py.multiply(py).mod(p).equals(c)) {
			throw new NotOnMotherException("no point with this x");
		}
		if (py.testBit(0) != (bytes[0] == 3)) {
			py = p.subtract(py);
		}
		this.mother = mother;
		this.x = px;
		this.y = py;
		this.infinity = false;
	}

	/**
	 * k times this point, by double-and-add.
	 */
	public ECPoint multiply(BigInteger k) {
		ECPoint result = new ECPoint(mother);
		for (int i = k.bitLength() - 1; i >= 0; i--) {
			result = result.twice();
			if (k.testBit(i)) {
				result = result.add(this);
			}
		}
		return result;
	}

	/**
	 * SEC1 compressed form: 0x02 or 0x03 by the parity of y, then x big-endian in
	 * ceil(bits(p)/8) bytes. The point at infinity is the single byte 0x00.
	 */
	public byte[] compress() {
		if (infinity) {
			return new byte[] { 0 };
		}
		int len = byteLength(mother.p);
		byte[] out = new byte[len + 1];
		out[0] = (byte) (y.testBit(0) ? 3 : 2);
		byte[] xBytes = x.toByteArray();
		// toByteArray may add a leading sign byte, or give fewer than len bytes
		int n = Math.min(xBytes.length, len);
		System.arraycopy(xBytes, xBytes.length - n, out, 1 + len - n, n);
		return out;
	}

	/**
	 * Whether both points lie on the same curve.
	 */
	public boolean hasCommonMother(ECPoint other) {
		return other != null && mother.sameAs(other.mother);
	}

	private static int byteLength(BigInteger p) {
		return (p.bitLength() + 7) / 8;
	}

	private ECPoint add(ECPoint q) {
		if (infinity) {
			return q;
		}
		if (q.infinity) {
			return this;
		}
		BigInteger p = mother.p;
		if (x.equals(q.x)) {
			return y.equals(q.y) ? twice() : new ECPoint(mother);
		}
		BigInteger l = q.y.subtract(y).multiply(q.x.subtract(x).modInverse(p)).mod(p);
		return line(l, q.x);
	}

	private ECPoint twice() {
		if (infinity || y.signum() == 0) {
			return new ECPoint(mother);
		}
		BigInteger p = mother.p;
		BigInteger l = x.multiply(x).multiply(THREE).add(mother.a).multiply(y.multiply(TWO).modInverse(p)).mod(p);
		return line(l, x);
	}

	/**
	 * The third point on the line of slope l through this point and a point with x
	 * coordinate x2, reflected.
	 */
	private ECPoint line(BigInteger l, BigInteger x2) {
		BigInteger p = mother.p;
		BigInteger x3 = l.multiply(l).subtract(x).subtract(x2).mod(p);
		BigInteger y3 = l.multiply(x.subtract(x3)).subtract(y).mod(p);
		return affine(x3, y3);
	}

	private ECPoint affine(BigInteger px, BigInteger py) {
		try {
			return new ECPoint(mother, px, py);
		} catch (NotOnMotherException e) {
			throw new IllegalStateException(e);
		}
	}
}
