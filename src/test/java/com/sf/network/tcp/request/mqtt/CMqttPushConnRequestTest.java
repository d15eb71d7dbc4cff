/*
 * Feeds the connect request handler an ack whose serverPublicKey comes from KeyAgreement but whose
 * signature is 256 random bytes, and expects a SecurityException.
 */
package com.sf.network.tcp.request.mqtt;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sf.network.security.dependence.KeyAgreement;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;

import java.security.SecureRandom;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class CMqttPushConnRequestTest {
    @Test
    void pinnedCertificateRefusesStrangerSignature() throws Exception {
        byte[] signature = new byte[256];
        new SecureRandom().nextBytes(signature);
        MqttPushConnectAck ack = new MqttPushConnectAck(1);
        // Only the signature is random, while channelId and the key are well formed, so the
        // expected exception points at the signature check.
        ack.setResultJson("{\"certificateId\":\"1\",\"channelId\":\"ch\",\"serverPublicKey\":\""
                + KeyAgreement.getInstance().getECDHPublicKey() + "\",\"signature\":\""
                + Base64.getEncoder().encodeToString(signature) + "\"}");
        assertThrows(SecurityException.class, () -> CMqttPushConnRequest.INSTANCE.handleReceive(ack));
    }
}
