/*
 * Stand-in for an ad SDK's bundled copy of Universal Image Loader under obfuscated names:
 * the url schemes (ImageDownloader.Scheme), with video files added. It hands on to Universal Image Loader 1.9.5.
 */
package com.O00000o0.O000000o.O00000Oo.O00000o;

public class O00000Oo_2 {

    public enum O000000o_2 {
        VIDEO("video");

        final String prefix;

        O000000o_2(String scheme) {
            prefix = scheme + "://";
        }

        /** The path as a url of this scheme. */
        public String O00000Oo(String path) {
            return prefix + path;
        }
    }
}
