package com.special.assistant.resources;

import com.special.assistant.StringDecryptor;

/** The built-in assistant rules, as the encoded JSON the config reader takes. */
public final class EncodedData {

    public static final String data = StringDecryptor.decrypt("");
}
