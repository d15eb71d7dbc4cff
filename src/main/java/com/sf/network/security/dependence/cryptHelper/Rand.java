package com.sf.network.security.dependence.cryptHelper;

import java.security.SecureRandom;

/**
 * The shared source of randomness for key generation.
 */
public class Rand {
    public static final SecureRandom om = new SecureRandom();
}
