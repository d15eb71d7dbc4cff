/*
 * Builds the push connect request and processes its acknowledgement to set up an AES key through
 * ECDH key agreement. createConnPack puts the client ECDH public key and the validateKeyMsg from
 * the last successful handshake into a cached connect message. handleReceive clears that cache,
 * rejects non-zero return codes, checks the server public key signature against an embedded
 * certificate, and then derives the AES value from the server key. The derived key serves decrypt
 * and getSencrtyAes, and the encrypted check string travels in the next connect.
 */
package com.sf.network.tcp.request.mqtt;

import com.sf.network.security.AESCryption;
import com.sf.network.security.dependence.KeyAgreement;
import com.sf.network.tcp.decode.OnReceiveListener;
import com.sf.network.tcp.error.PushConnResponseError;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.utils.GsonUtils;
import com.sf.utils.StringUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CMQTT的连接请求
 */

public enum CMqttPushConnRequest implements OnReceiveListener<MqttPushConnectAck>{

    INSTANCE;

    private static final Logger logger = LoggerFactory.getLogger(CMqttPushConnRequest.class);

    private static final byte ANDROID = 0x01;

    /**
     * Null until a handshake succeeds, so the first connect pack carries null; afterwards it holds
     * the fixed check string encrypted with the last derived AES value.
     */
    private String validateKeyMsg;
    private String clientPublicKey;
    private static final String SF_ENCODE_STR = "SF";
    private String sencrtyAes;


    private AESCryption aesKey;

    private MqttPushConnect connectPack;

    public MqttPushConnect createConnPack(String appId, String channelId) throws Exception {


        /** ecdh加密 */
        KeyAgreement mKeyAgreement= KeyAgreement.getInstance();
        // Read on every call, so each connect pack carries the key agreement's current public key.
        clientPublicKey = mKeyAgreement.getECDHPublicKey();            // ecdh公钥

        // The pack is reused until an ack clears it.
        if (connectPack == null) {
            connectPack = new MqttPushConnect();
        }
        // A non-numeric appId throws NumberFormatException here, before anything is sent.
        connectPack.setAppId(Integer.parseInt(appId));
        connectPack.setChannelId(channelId);
        connectPack.setDeviceType(ANDROID);
        connectPack.setPublicKey(clientPublicKey);
        connectPack.setValidateKeyMsg(validateKeyMsg);

        logger.info("conn pack channelId={} appId={} messageId={}", channelId, appId, connectPack.getMessageId());

        return connectPack;
    }

    @Override
    public void handleReceive(MqttPushConnectAck wireMessage) throws Exception {
        // Cleared first, so even a rejected ack makes the next createConnPack build a new message.
        connectPack = null;
        logger.info("rev conn response json={}, returnCode={}", wireMessage.getResultJson(), wireMessage.getReturnCode());

        // A non-zero code surfaces as PushConnResponseError to the caller of handleReceive, and no
        // key state changes.
        if (wireMessage.getReturnCode() != 0) {
            throw new PushConnResponseError(wireMessage.getReturnCode());
        }

        String resultJson = wireMessage.getResultJson();

        Map result = GsonUtils.json2Map(resultJson);

        // String concatenation turns a missing key into the text "null" rather than a null
        // reference.
        String certificateId = result.get("certificateId") + "";
        String channelId  = result.get("channelId")+"";
        String serverPublicKey = result.get("serverPublicKey") + "";
        String signature = result.get("signature") + "";
        String state =result.get("state")+"";

        // Keys change only when the result holds serverPublicKey and a certificate is available;
        // otherwise the ack is accepted and the previous key stays in use.
        if (result.containsKey("serverPublicKey")) {
            String serverCer = getCerFromFile(certificateId);

            if (!StringUtils.isEmpty(serverCer)) {
                // A failed signature check throws SecurityException and leaves the previous AES
                // key and validateKeyMsg unchanged.
                boolean checkSuccess = KeyAgreement.getInstance().checkServerDHPublicKeySignature(serverPublicKey, signature, serverCer);

                if (checkSuccess) {
                    String encrtyAes = KeyAgreement.getInstance().getAESPasswordAndSalt(serverPublicKey);
                    // Two AESCryption classes are used: the one from the dependence package only
                    // produces the check string, the other is kept for decrypt.
                    validateKeyMsg = new com.sf.network.security.dependence.AESCryption(encrtyAes).encrypt(SF_ENCODE_STR);    // 生成用于校验的字符串
                    sencrtyAes = encrtyAes;

                    aesKey = new AESCryption(encrtyAes);

                    logger.info("conn {} success", channelId);
                } else {
                    logger.error("证书校验失败");
                    throw new SecurityException("证书校验失败");
                }
            }
        }
    }

    /**
     * Returns the certificate held below in Base64 form; the result does not vary with
     * certificateId.
     */
    private String getCerFromFile(String certificateId) {

        String serverCer = "MIID9jCCAt6gAwIBAgIBATANBgkqhkiG9w0BAQUFADCBiTELMAkGA1UEBhMCY24xEjAQBgNVBAgMCWd1YW5nZG9uZzERMA8GA1UEBwwIc2hlbnpoZW4xDDAKBgNVBAoMA2NvbTELMAkGA1UECwwCc2YxEjAQBgNVBAMMCWxvY2FsaG9zdDEkMCIGCSqGSIb3DQEJARYVeXVwZWkyQHNmLWV4cHJlc3MuY29tMB4XDTE1MTIwNzA2NDg0OFoXDTI1MTIwNDA2NDg0OFowdjELMAkGA1UEBhMCY24xEjAQBgNVBAgMCWd1YW5nZG9uZzEMMAoGA1UECgwDY29tMQswCQYDVQQLDAJzZjESMBAGA1UEAwwJcHVzaC10ZXN0MSQwIgYJKoZIhvcNAQkBFhV5dXBlaTJAc2YtZXhwcmVzcy5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDwfJrDM2mDuCmhqrZtPtZXdPhCcgV8m5x7NR2hzo+QZmUj1+vgPHhdH1GeXO6/trcscIniCqg72phL+dcAMpZWnBmCx5jWwsbwwzeoAMwbCQ2MwEWr+uTz7XsLTIwVLQDARdV4PVr5qU084erWBDAhfhFtWDVAfV6rrIQmbCODK7Lz1/1DNUMXLaeU+i9RNu82cK65UAdSuICVFDAj8W3noxYOFAKdmRmX2zwlvaT8GjM+z/H3etGho4r2FQwjTKrzDSN0UwZ71a3O2JOpmLWMFdaJzm8A0uecpAAAI5QEFNo2ACnJLZ4zeFVGFQrLVKifQUdjEhgNiJGaZuDG47anAgMBAAGjezB5MAkGA1UdEwQCMAAwLAYJYIZIAYb4QgENBB8WHU9wZW5TU0wgR2VuZXJhdGVkIENlcnRpZmljYXRlMB0GA1UdDgQWBBRlEHY3PgsY/YnS4uDDvXrklD15xTAfBgNVHSMEGDAWgBRDnM/ybFCUXIrHyFEGw6piydW8kDANBgkqhkiG9w0BAQUFAAOCAQEAChOGok0H0LNQRhULQvXJCK/d/ciIUhx+6ur0TtV1PIW1XiE/mgu2Yifha5pb9DNfSGJ7kBJWfaYNOFN5ATFj33NZeA0yXkAJDAP5fJ8+xH92X5fotUkD1hVm7vuBzlobbOezqj/x+iOcGufs3j6jyZUxjAokZwC5i2lS9kdZWrss1m/lKeF9NjhgRLwGmnLXOUkp62L0YIrwmUcR3E1+fOdoMYnetH/QNixn9S2d/xyXQd7QtSqUc7xcsMIdqJxljVNoRRHg1ycHWr5RsrDMtJWUK/UXcO6q+OgwD2xcMCGqCeNBTt0hGHd9xLX2hke7ZJCAiAYYl/QoZdAPD5fzgw==";

        return serverCer;
    }

    @Override
    public void onTimeOut(Object key) {

    }

    /**
     * 解密
     */
    public String decrypt(String msg) throws Exception {

        // Returns null until a handshake has derived a key, so callers must handle a null result.
        if (aesKey != null) {
            return aesKey.decrypt(msg);
        }

        return null;
    }

    public String getSencrtyAes() {
        return sencrtyAes;
    }


}
