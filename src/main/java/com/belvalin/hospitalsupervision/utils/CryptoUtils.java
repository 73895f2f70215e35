package com.belvalin.hospitalsupervision.utils;

/**
 * Encrypts the values CacheManager2 stores as secure strings.
 */
public class CryptoUtils {

    private static final AesCipher CIPHER = new AesCipher("inxTtZulkLf50KA8EU/HdLvIL7pMLKWK".toCharArray());

    public static String encrypt(String value) throws Exception {
        return CIPHER.encrypt(value);
    }

    public static String decrypt(String value) throws Exception {
        return CIPHER.decrypt(value);
    }
}
