/*
 * Elliptic-curve Diffie-Hellman helper. genKeyPair draws a random private number and multiplies
 * the generator point by it, getPublicKey returns that point compressed and Base64-encoded, and
 * getSecretKey multiplies the peer's decoded point by the local private key to get the shared
 * point. The curve and generator are built from secp160r1 parameters on first use and cached in
 * static fields for later calls. Key pairs travel as a Map with two fixed keys, holding the
 * private key as a BigInteger and the public key as an ECPoint.
 */
package com.sf.network.security.dependence.cryptHelper;

import com.sf.network.security.dependence.cryptHelper.elliptic.ECPoint;
import com.sf.network.security.dependence.cryptHelper.elliptic.EllipticCurve;
import com.sf.network.security.dependence.cryptHelper.elliptic.InsecureCurveException;
import com.sf.network.security.dependence.cryptHelper.elliptic.NotOnMotherException;
import com.sf.network.security.dependence.cryptHelper.elliptic.secp160r1;
import com.sf.network.security.dependence.cryptHelper.elliptic.secp256r1;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class ECDHHelper {

    private static final String PUBLIC_KEY = "ECDHPublicKey";
    private static final String PRIVATE_KEY = "ECDHPrivateKey";
    private static EllipticCurve ellipticCurve;
    private static ECPoint GPoint;

    /**
     * Builds the curve from secp160r1 on the first call and returns the same cached object
     * afterwards.
     */
    private static EllipticCurve getEllipticCurve() throws InsecureCurveException {
        if (ellipticCurve == null) {
            secp160r1 ecp = new secp160r1();
            ellipticCurve = new EllipticCurve(ecp);
            return ellipticCurve;
        }
        return ellipticCurve;
    }

    /**
     * The curve argument matters only on the first call; later calls return the cached GPoint
     * whatever curve is passed.
     */
    private static ECPoint getGPoint(EllipticCurve curve) throws NotOnMotherException {
        if (GPoint == null) {
            secp160r1 ecp = new secp160r1();
            GPoint = new ECPoint(curve, ecp.generatorX(), ecp.generatorY());
            return GPoint;
        }
        return GPoint;
    }

    /**
     * 初始化密钥对
     **/
    public static Map<String, Object> genKeyPair() throws Exception {
        Map<String, Object> keyPair = new HashMap<String, Object>();

        secp256r1 ecp = new secp256r1();

        EllipticCurve ellipticCurve = getEllipticCurve();

        // Uniform random value in [0, 2^n) where n is secp256r1's p bit length plus 17, drawn from
        // Rand.om.
        BigInteger privateKeyA = new BigInteger(ecp.p().bitLength() + 17, Rand.om);
        keyPair.put(PRIVATE_KEY, privateKeyA);

        ECPoint G = getGPoint(ellipticCurve);

        ECPoint publicKeyA = G.multiply(privateKeyA);
        keyPair.put(PUBLIC_KEY, publicKeyA);

        return keyPair;
    }

    /**
     * 取私钥
     **/
    public static String getPrivateKey(Map<String, Object> keyPair) throws Exception {
        // Returned as a decimal string, which getSecretKey parses back with new BigInteger.
        BigInteger privateKey = (BigInteger) keyPair.get(PRIVATE_KEY);
        return privateKey.toString();
    }

    /**
     * 取公钥
     **/
    public static String getPublicKey(Map<String, Object> keyPair) throws Exception {
        ECPoint publicKey = (ECPoint) keyPair.get(PUBLIC_KEY);
        // The Base64 bytes are turned into text with the platform default charset.
        return new String(Base64.encode(publicKey.compress()));
    }

    /**
     * 生成通讯加密密钥
     *
     * @param publicKey  对方的公钥
     * @param privateKey 己方的私钥
     * @return byte[] 通讯加密密钥
     **/
    public static byte[] getSecretKey(String publicKey, String privateKey) throws Exception {

        // Both sides must use the same cached curve and generator, or the shared points would not
        // match.
        EllipticCurve ellipticCurve = getEllipticCurve();
        BigInteger localPrivate = new BigInteger(privateKey);
        byte[] oppositeXY = Base64.decode(publicKey);

        ECPoint oppositePublic = new ECPoint(oppositeXY, ellipticCurve);
        ECPoint Q = oppositePublic.multiply(localPrivate);

        // This compressed shared point is the seed that KeyAgreement passes to
        // KeyExpansion.extendKeyByHKDF.
        return Q.compress();
    }


    /**
     * 对方公钥检查
     * true = ok
     * false =bad
     **/
    public static Boolean checkClientKey(String clientKey) throws Exception {
        // Decoding or point-construction failures propagate as exceptions rather than producing
        // false.
        EllipticCurve ellipticCurve = getEllipticCurve();
        byte[] oppositeXY = Base64.decode(clientKey);

        ECPoint A = new ECPoint(ellipticCurve);

        ECPoint oppositePublic = new ECPoint(oppositeXY, ellipticCurve);
        // test that both Q lies on E and nQ=0, i.e. have the same mother

        return A.hasCommonMother(oppositePublic);
    }

}
