package com.special.common.config;

public final class CommonConfig {

    /** The language the stats rows compare the device's with. */
    public static final String LANGUAGE_CODE = "en";
}
