/*
 * Turns an encoded string into text through one shared Decryptor. decode does the same as lookup,
 * and lookupOrEmpty returns an empty string where the result is null.
 */
package com.special.news;

import com.special.common.crypto.Decryptor;

public final class StringLookup {

    private static final Decryptor decryptor = new Decryptor();

    public static String lookup(String encoded) {
        return decryptor.decrypt(encoded, "");
    }

    public static String decode(String encoded) {
        return lookup(encoded);
    }

    public static String lookupOrEmpty(String encoded) {
        String text = lookup(encoded);
        return text == null ? "" : text;
    }
}
