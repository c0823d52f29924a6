/*
 * Stand-in for an ad SDK's bundled copy of Universal Image Loader under obfuscated names:
 * the loading listener (ImageLoadingListener). It hands on to Universal Image Loader 1.9.5.
 */
package com.O00000o0.O000000o.O00000Oo.O00000oo;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface O0000Oo extends ImageLoadingListener {
}
