/*
 * Stand-in for an ad SDK's bundled copy of Universal Image Loader under obfuscated names:
 * the scale types (ImageScaleType). It hands on to Universal Image Loader 1.9.5.
 */
package com.O00000o0.O000000o.O00000Oo.O000000o;

public enum O0000O0o {
    EXACTLY
}
