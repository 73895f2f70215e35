/*
 * Encrypts text with an RSA public key and parses such keys from text. parsePublicKey turns a
 * Base64 X.509 key string into a PublicKey. encryptWithPublicKey splits the UTF-8 bytes of the
 * text into chunks, encrypts each chunk separately with PKCS#1 v1.5 padding, and Base64-encodes
 * the joined ciphertext blocks.
 */
package com.belvalin.hospitalsupervision.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class RsaUtils {

    /**
     * RSA公钥加密
     */
    public static String encryptWithPublicKey(PublicKey publicKey, String s) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream in = new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
            // PKCS#1 v1.5 padding takes 11 bytes of each block, so 117 plaintext bytes fill one
            // block of a 1024-bit (128-byte) key.
            int blockSize = 117;
            byte[] buffer = new byte[blockSize];
            byte[] data = null;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Only a short final chunk gets its own exact-length array, so only real bytes are
                // encrypted. Example: 250 bytes become chunks of 117, 117 and 16.
                data = buffer.length == len ? buffer : new byte[len];
                System.arraycopy(buffer, 0, data, 0, len);
                // Each chunk becomes one ciphertext block of the key's length, and the blocks are
                // joined in order.
                data = cipher.doFinal(data);
                bos.write(data);
            }
            return Base64Utils.encode(bos.toByteArray());
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        // Key, block-size and padding errors are printed and give null. Other failures, such as an
        // unknown algorithm, propagate through the throws clause.
        return null;
    }

    public static PublicKey parsePublicKey(String publicKey) throws Exception {
        // The decoded bytes must be a DER SubjectPublicKeyInfo; otherwise generatePublic throws
        // InvalidKeySpecException.
        byte[] encodedKey = Base64Utils.decode(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(x509KeySpec);
    }
}
