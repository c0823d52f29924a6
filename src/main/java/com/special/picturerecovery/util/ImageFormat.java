package com.special.picturerecovery.util;

/**
 * The picture formats, by extension (the name) and by the hex signature of the file's first 12 bytes:
 * a prefix, and for WEBP a suffix at bytes 8 to 11.
 */
public enum ImageFormat {
    JPG("FFD8FF", null),
    JPEG("FFD8FF", null),
    PNG("89504E470D0A1A0A", null),
    GIF("47494638", null),
    BMP("424D", null),
    WEBP("52494646", "57454250");

    private final String prefix;
    private final String suffix;

    ImageFormat(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean hasSuffix() {
        return suffix != null;
    }

    public String getSuffix() {
        return suffix;
    }
}
