/*
 * Stand-in for an ad SDK's bundled copy of Universal Image Loader under obfuscated names:
 * the display options (DisplayImageOptions) and their builder. It hands on to Universal Image Loader 1.9.5.
 */
package com.O00000o0.O000000o.O00000Oo;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.O00000o0.O000000o.O00000Oo.O000000o.O0000O0o;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class O00000o0_2 {

    final DisplayImageOptions options;

    O00000o0_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** The image shown for an empty path. */
    public Drawable O000000o(Resources resources) {
        return options.getImageForEmptyUri(resources);
    }

    public static class O000000o_2 {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** Cache in memory. */
        public O000000o_2 O000000o(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        /** Cache on disk. */
        public O000000o_2 O00000Oo(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public O000000o_2 O000000o(O0000O0o scaleType) {
            builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
            return this;
        }

        /** The image shown while loading, for an empty path and on failure. */
        public O000000o_2 O000000o(int imageRes) {
            builder.showImageOnLoading(imageRes).showImageForEmptyUri(imageRes).showImageOnFail(imageRes);
            return this;
        }

        /** Turn the image as its EXIF data says. */
        public O000000o_2 O00000o(boolean considerExif) {
            builder.considerExifParams(considerExif);
            return this;
        }

        public O00000o0_2 O000000o() {
            return new O00000o0_2(builder.build());
        }
    }
}
