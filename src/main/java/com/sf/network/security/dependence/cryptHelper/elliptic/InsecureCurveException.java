package com.sf.network.security.dependence.cryptHelper.elliptic;

/**
 * Thrown when the curve parameters describe a singular curve.
 */
public class InsecureCurveException extends Exception {
	private static final long serialVersionUID = 1L;

	public InsecureCurveException(String message) {
		super(message);
	}
}
