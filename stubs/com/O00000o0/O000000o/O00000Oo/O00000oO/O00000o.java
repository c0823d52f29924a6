/*
 * Stand-in for an ad SDK's bundled copy of Universal Image Loader under obfuscated names:
 * an image view target of a given size (ImageViewAware). It hands on to Universal Image Loader 1.9.5.
 */
package com.O00000o0.O000000o.O00000Oo.O00000oO;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class O00000o extends ImageViewAware {

    private final int width;
    private final int height;

    public O00000o(ImageView imageView, boolean checkActualViewSize, int width, int height) {
        super(imageView, checkActualViewSize);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width > 0 ? width : super.getWidth();
    }

    @Override
    public int getHeight() {
        return height > 0 ? height : super.getHeight();
    }
}
