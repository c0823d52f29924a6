/*
 * Stand-in for an ad SDK's bundled copy of Universal Image Loader under obfuscated names:
 * the loader's configuration (ImageLoaderConfiguration) and its builder. It hands on to Universal Image Loader 1.9.5.
 */
package com.O00000o0.O000000o.O00000Oo;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class O0000O0o_2 {

    final ImageLoaderConfiguration configuration;

    O0000O0o_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class O000000o_2 {

        private final ImageLoaderConfiguration.Builder builder;

        public O000000o_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /** The largest size an image is kept at in the memory cache. */
        public O000000o_2 O000000o(int maxWidth, int maxHeight) {
            builder.memoryCacheExtraOptions(maxWidth, maxHeight);
            return this;
        }

        public O000000o_2 O000000o(ImageDownloader downloader) {
            builder.imageDownloader(downloader);
            return this;
        }

        public O0000O0o_2 O000000o() {
            return new O0000O0o_2(builder.build());
        }
    }
}
