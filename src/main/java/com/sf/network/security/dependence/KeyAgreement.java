/*
 * Client side of an ECDH key exchange. It keeps one static key pair from ECDHHelper, hands out its
 * public key, verifies the server's public key against an RSA signature, and turns the shared
 * secret into an AES password and salt. The expected order is getInstance or rebuild to create
 * keys, then getECDHPublicKey, checkServerDHPublicKeySignature, and finally getAESPasswordAndSalt
 * with the server key. The two read helpers join the lines of PEM-style text, dropping any line
 * containing "---", to obtain the key or certificate body.
 */
package com.sf.network.security.dependence;

import com.sf.network.security.dependence.cryptHelper.ECDHHelper;
import com.sf.network.security.dependence.cryptHelper.KeyExpansion;
import com.sf.network.security.dependence.cryptHelper.RSASignature;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class KeyAgreement {

    //单例
    private static volatile KeyAgreement instance;
    /**
     * Static and shared by all callers; rebuild replaces it, so any password derived afterwards
     * uses the new private key.
     */
    private static Map<String, Object> clientKeyMap;

    public static  KeyAgreement getInstance()  throws Exception{
        if (instance == null) {
            synchronized (KeyAgreement.class) {
                if (instance == null) {
                    instance = new KeyAgreement();
                }
            }
        }
        return instance;
    }

    public static boolean isExistClientKeyMap()
    {
        return clientKeyMap != null;
    }

    /**
     * The constructor is public, so every new KeyAgreement also replaces the static clientKeyMap.
     */
    public KeyAgreement() throws Exception {
        try {

            clientKeyMap = ECDHHelper.genKeyPair();

        } catch (Exception e) {
            throw  new Exception("初始化ECDH密钥对出错:", e);
        }
    }
    /**
     * Generates a fresh key pair but returns the existing instance, which is null if getInstance
     * has not been called.
     */
    public static KeyAgreement rebuild() throws Exception
    {
        try
        {
            clientKeyMap = ECDHHelper.genKeyPair();
        }
        catch (Exception ex)
        {
            throw new Exception("初始化Diffie-Hellman密钥对出错:", ex);
        }
        return instance;
    }

    public String getECDHPublicKey() throws Exception {

        return ECDHHelper.getPublicKey(clientKeyMap);

    }

    /**
     * Builds an RSA verifier from serverCrt and checks the signature over the server's ECDH public
     * key string; clientKeyMap is not used.
     */
    public boolean checkServerDHPublicKeySignature(String ServerDHPublicKey,String signature,String serverCrt)
            throws Exception
    {
        RSASignature checkSignature = RSASignature.usingPublicKey(serverCrt);

        return checkSignature.doCheck(ServerDHPublicKey, signature);
    }

    /**
     * The server point times the client private key gives a compressed shared point. HKDF
     * stretches it to 64 bytes, bytes 0–31 become the password and bytes 32–63 the salt, each
     * Base64-encoded, and the two are joined with "_" for the AESCryption constructors to split.
     */
    public String getAESPasswordAndSalt(String  serverDHPublicKey) throws Exception
    {
        byte[] seedKey =
                ECDHHelper.getSecretKey(serverDHPublicKey, ECDHHelper.getPrivateKey(clientKeyMap));

        byte[] extendKey = KeyExpansion.extendKeyByHKDF(seedKey, 64);
        String AESPassword = KeyExpansion.getAESKeyStr(extendKey);
        String AESSalt = KeyExpansion.getSaltStr(extendKey);

        return AESPassword + "_" + AESSalt;

    }

    /**
     * Lines are concatenated with no separator and decoded with the platform default charset; an
     * IOException is replaced by a new one with a generic message and no cause.
     */
    public static String  readFileToString(String pathStr) throws Exception{
        try (FileInputStream fis = new FileInputStream(pathStr)) {
            String keyinfo ="";
            String line = null;
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            while((line = br.readLine())!=null) {
                if(line.indexOf("---")==-1) {
                    keyinfo += line;
                }
            }
            return keyinfo;
        }catch(IOException e){
            throw new IOException("无法读取文件");
        }
    }
    /**
     * Works like readFileToString, but the stream is not closed here, so the caller keeps
     * ownership of it.
     */
    public static String readInputStreamToString(InputStream cerInputStream) throws Exception{
        try {
            String keyinfo ="";
            String line = null;
            InputStreamReader isr = new InputStreamReader(cerInputStream);
            BufferedReader br = new BufferedReader(isr);
            while((line = br.readLine())!=null) {
                if(line.indexOf("---")==-1) {
                    keyinfo += line;
                }
            }
            return keyinfo;
        }catch(IOException e){
            throw new IOException("无法读取文件");
        }
    }
}
