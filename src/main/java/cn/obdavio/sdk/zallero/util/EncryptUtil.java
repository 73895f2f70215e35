/*
 * Produces an uppercase hex MD5 fingerprint of a raw resource and builds RSA keys from Base64
 * text. getResMD5 reads the whole resource into memory, hashes it with bytes2md5 and hex-encodes
 * the 16 digest bytes into 32 characters. The two key loaders decode Base64 with Android's default
 * flags into a PKCS#8 or X.509 spec. They turn the three caught failure types into a plain
 * Exception whose message names the problem, dropping the original cause.
 */
package cn.obdavio.sdk.zallero.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class EncryptUtil {
    /**
     * Returns the 16-byte MD5 digest, or null if the platform has no MD5 provider.
     */
    public static byte[] bytes2md5(byte[] bytes) {
        // Convert bytes to MD5
        MessageDigest digester;
        try {
            digester = MessageDigest.getInstance("MD5");
            digester.update(bytes);
            byte[] hash = digester.digest();
            return hash;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

    }


    public static String getResMD5(Context context, int pubKeyId) {
        byte[] keybytes = new byte[16 * 1024];
        InputStream in = context.getResources().openRawResource(pubKeyId);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        // Read the keyBytes
        while(true) {
            try {
                // Reads in 16 KB chunks until end of stream; an IOException stops the loop, and
                // the bytes read so far are still hashed.
                int readLength = in.read(keybytes, 0 , keybytes.length);
                if(readLength == -1) break;
                outStream.write(keybytes, 0, readLength);
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }

        }

        try {
            outStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] keyBlock = outStream.toByteArray();

        // Calculate digest

        byte[] content = EncryptUtil.bytes2md5(keyBlock);

        // A null digest gives an empty string rather than a hex value.
        if(content == null) return "";
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[content.length * 2];
        int v;
        for ( int j = 0; j < content.length; j++ ) {
            // Masking undoes sign extension: byte 0xA7 is -89 and becomes 167, so the high nibble
            // 167 >>> 4 = 10 gives 'A' and 167 & 0x0F = 7 gives '7'.
            v = content[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        String digest = new String(hexChars);
        return digest;
    }

    public static PrivateKey loadRSAPrivateKey(String base64PrivateKey) throws Exception {
        try {
            byte[] pkBytes = Base64.decode(base64PrivateKey, Base64.DEFAULT);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(pkBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
            return privateKey;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

    public static PublicKey loadRSAPublicKey(String base64PublicKey) throws Exception {
        try {
            byte[] buffer = Base64.decode(base64PublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }
}
