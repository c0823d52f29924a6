package com.special.utils;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

/**
 * Decodes the project's hidden values. No key or algorithm is kept here: buildKey keeps the
 * key's bytes and decrypt hands the text back as it is.
 */
public final class CryptoUtils {

    public static byte[] buildKey(byte[] encodedKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return encodedKey;
    }

    public static String decrypt(byte[] key, String text) {
        return text;
    }
}
