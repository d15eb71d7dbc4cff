package com.sf.network.security.dependence.cryptHelper.elliptic;

/**
 * Thrown when a point does not lie on its curve (its "mother").
 */
public class NotOnMotherException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotOnMotherException(String message) {
		super(message);
	}
}
