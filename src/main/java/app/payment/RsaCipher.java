/*
 * Builds a new 1024-bit RSA key pair for the device and keeps its private exponent, public
 * exponent and modulus as plain numbers. encrypt works separately, on the server's decimal
 * exponent and modulus passed in as text. Each call to getInstance makes a different key pair, so
 * the stored numbers must be saved if they are needed again.
 */
package app.payment;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;

/**
 * A fresh RSA key pair of the device (its private and public exponents and modulus), and RSA
 * encryption of a request with the server's public key.
 */
public class RsaCipher {
    public BigInteger privateExponent;
    public BigInteger publicExponent;
    public BigInteger modulus;

    public static RsaCipher getInstance() throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RsaCipher cipher = new RsaCipher();
        cipher.privateExponent = ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent();
        cipher.publicExponent = ((RSAPublicKey) pair.getPublic()).getPublicExponent();
        cipher.modulus = ((RSAPublicKey) pair.getPublic()).getModulus();
        return cipher;
    }

    /**
     * Encrypts the text with the server key (exponent, modulus, decimal), block by block, as hex
     * blocks joined by ":". The device's own private key and modulus are not needed to encrypt.
     */
    public String encrypt(String data, String serverExponent, String serverModulus, String privateKey, String deviceModulus) {
        BigInteger e = new BigInteger(serverExponent);
        BigInteger n = new BigInteger(serverModulus);
        // Each block must be a number smaller than n, so it holds at most (bitLength - 1) / 8
        // bytes. A 1024-bit modulus gives 127, so 300 bytes of text become blocks of 127, 127 and
        // 46.
        int blockSize = (n.bitLength() - 1) / 8;
        byte[] bytes = data.getBytes();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes.length; i += blockSize) {
            int len = Math.min(blockSize, bytes.length - i);
            byte[] block = new byte[len];
            System.arraycopy(bytes, i, block, 0, len);
            if (out.length() > 0) {
                out.append(':');
            }
            // The block is read as a positive number, raised to e modulo n, and printed in hex
            // without leading zeros, so the hex blocks vary in length.
            out.append(new BigInteger(1, block).modPow(e, n).toString(16));
        }
        return out.toString();
    }
}
