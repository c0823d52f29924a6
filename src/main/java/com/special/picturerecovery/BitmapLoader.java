/*
 * Decodes image files into bitmaps, scaled down by an inSampleSize chosen from a pixel budget
 * (decodeSampled) or from a target size (decodeBitmap). Both first read only the image bounds,
 * pick a sample size and then decode for real. decodeSampled can try a full-size decode first, and
 * it retries with larger sample sizes when memory runs out. Each instance also builds an LruCache
 * of bitmaps sized in bytes.
 */
package com.special.picturerecovery;

import app.StringDecoder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.LruCache;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

/** Decodes pictures sampled down to about the size asked. */
public final class BitmapLoader {


    private static final String TAG = StringDecoder.decode("");
    private Context context;
    private final int poolSize = 2;
    private ExecutorService executor = null;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private LruCache<String, Bitmap> memoryCache;

    public BitmapLoader(Context context) {
        this.context = context;
        // The budget is a sixteenth of the heap limit in bytes, and sizeOf measures each bitmap in
        // bytes too.
        int maxSize = (int) Runtime.getRuntime().maxMemory() / 16;
        memoryCache = new LruCache<String, Bitmap>(maxSize) {
            //在每次存入缓存的时候调用
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }

            protected int sizeOfBitmap(String key, Bitmap bitmap) {
                return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();//最后结果是字节数
            }
        };
    }

    @SuppressLint("NewApi")
    public static Bitmap decodeSampled(String file, boolean sampleOnly, int reqW, int reqH) {
        if (file == null || file.length() <= 0) {
            return null;
        }
        // With sampleOnly false it decodes at full size first. A file that can't be opened or
        // decoded returns null right there, and only an OutOfMemoryError falls through to
        // sampling.
        if (!sampleOnly) {
            try {
                return decodeFile(file, null);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        Options options = new Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap;
        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            // The bounds-only pass allocates no pixels. An outWidth or outHeight of -1 means the
            // file couldn't be read as an image.
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }
            // The pixel budget is reqW*reqH. Example: a 4000x3000 file with reqW 800 and reqH 600
            // has a budget of 480000. That gives an area ratio of 25, a root of 5 and a sample
            // size of 8, so the result is about 500x375.
            options.inSampleSize = calculateInSampleSize(options, -1, reqW * reqH);
            options.inJustDecodeBounds = false;
            options.inScaled = false;
            bitmap = decodeFile(file, options);
            return bitmap;
        } catch (OutOfMemoryError outOfMemoryError) {
            // On an OutOfMemoryError it retries up to twice, each time with a sample size one
            // larger, then runs gc and returns null.
            try {
                options.inSampleSize++;
                options.inJustDecodeBounds = false;
                bitmap = decodeFile(file, options);
                return bitmap;
            } catch (OutOfMemoryError outOfMemoryError2) {
                try {
                    options.inSampleSize++;
                    options.inJustDecodeBounds = false;
                    bitmap = decodeFile(file, options);
                    return bitmap;
                } catch (OutOfMemoryError e2) {
                    System.gc();
                    return null;
                }
            }
        }
    }

    // 各种异常的预防处理
    private static Bitmap decodeFile(String path, Options options) {
        // Decodes through the file descriptor and always closes the stream. A missing or
        // unreadable file returns null instead of throwing.
        FileInputStream input = null;
        Bitmap bitmap = null;
        try {
            input = new FileInputStream(path);
            if (options == null) {
                bitmap = BitmapFactory.decodeFileDescriptor(input.getFD());
            } else {
                bitmap = BitmapFactory.decodeFileDescriptor(input.getFD(), null, options);
            }
        } catch (FileNotFoundException ef) {
            ef.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    private static int calculateInSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
        // Sizes up to 8 round up to the next power of two (5 becomes 8, 3 becomes 4, 1 stays 1).
        // Larger ones round up to a multiple of 8 (10 becomes 16).
        if (initialSize <= 8) {
            int i;
            for (i = 1; i < initialSize; i <<= 1) {
            }
            return i;
        }
        return ((initialSize + 7) / 8) * 8;
    }

    private static int calculateSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        // lowerBound is the smallest factor that brings the pixel count within budget, or 1 when
        // there is no budget. upperBound comes from the shorter side, or 128 when there is no side
        // limit. If the budget needs more than upperBound, lowerBound wins.
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((w * h) / ((double) maxNumOfPixels)));
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / ((double) minSideLength)), Math.floor(h / ((double) minSideLength)));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        if (minSideLength == -1) {
            return lowerBound;
        }
        return upperBound;
    }

    /** Decodes a picture sampled down to about the size asked, in RGB_565 (as the face detector needs). */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles while halving again keeps both sides at least the asked size.
        // Example: 4000x3000 with a request of 1000x750 gives 2, then 4, and stops before 8, which
        // would give 500 wide. The decode is then 1000x750.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }
}
