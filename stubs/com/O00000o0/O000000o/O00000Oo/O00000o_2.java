/*
 * Stand-in for an ad SDK's bundled copy of Universal Image Loader under obfuscated names:
 * the loader (ImageLoader). It hands on to Universal Image Loader 1.9.5.
 */
package com.O00000o0.O000000o.O00000Oo;

import com.O00000o0.O000000o.O00000Oo.O00000oo.O0000Oo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class O00000o_2 {

    private static final O00000o_2 instance = new O00000o_2();

    public static O00000o_2 O000000o() {
        return instance;
    }

    /** Whether the loader has its configuration. */
    public boolean O00000Oo() {
        return ImageLoader.getInstance().isInited();
    }

    public void O000000o(O0000O0o_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** Loads the image at the url into the view. */
    public void O000000o(String url, ImageAware view, O00000o0_2 options, O0000Oo listener,
                         ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().displayImage(url, view, options.options, listener, progressListener);
    }
}
