package com.special.picturerecovery;

import com.special.common.crypto.Decryptor;

public final class StringLookup {

    private static final Decryptor decryptor = new Decryptor();

    public static String get(String encoded) {
        return decryptor.decrypt(encoded, "");
    }

    public static String lookup(String encoded) {
        return get(encoded);
    }

    public static String decode(String encoded) {
        return get(encoded);
    }
}
