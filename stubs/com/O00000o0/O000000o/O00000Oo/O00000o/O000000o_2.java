/*
 * Stand-in for an ad SDK's bundled copy of Universal Image Loader under obfuscated names:
 * the downloader (BaseImageDownloader), which also reads a video file's thumbnail. It hands on to Universal Image Loader 1.9.5.
 */
package com.O00000o0.O000000o.O00000Oo.O00000o;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class O000000o_2 extends BaseImageDownloader {

    public O000000o_2(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        String prefix = O00000Oo_2.O000000o_2.VIDEO.prefix;
        if (!imageUri.startsWith(prefix)) {
            return super.getStreamFromOtherSource(imageUri, extra);
        }
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(imageUri.substring(prefix.length()),
                MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail == null) {
            throw new FileNotFoundException(imageUri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
