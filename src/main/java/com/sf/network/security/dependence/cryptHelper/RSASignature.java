package com.sf.network.security.dependence.cryptHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;

/**
 * Checks SHA1withRSA signatures against the public key of a pinned X.509 certificate.
 */
public class RSASignature {
    private final PublicKey publicKey;

    private RSASignature(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * @param certificate Base64 of the DER X.509 certificate
     */
    public static RSASignature usingPublicKey(String certificate) throws GeneralSecurityException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        return new RSASignature(factory.generateCertificate(
                new ByteArrayInputStream(Base64.decode(certificate))).getPublicKey());
    }

    /**
     * Whether signature (Base64) is a valid signature of the UTF-8 data under the
     * certificate's key.
     */
    public boolean doCheck(String data, String signature) throws GeneralSecurityException {
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(publicKey);
        verifier.update(data.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.decode(signature));
    }
}
