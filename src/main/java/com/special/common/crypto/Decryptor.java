package com.special.common.crypto;

/**
 * Decodes the project's hidden string constants. No key or algorithm is kept here:
 * the text is handed back as it is.
 */
public class Decryptor {

    public String decrypt(String text, String key) {
        return text;
    }
}
