package com.special.picturerecovery;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a storage scan for the results screen: each batch of found pictures is progress, and its
 * recoverable ones are found; a cancelled scan is paused.
 */
public class ScanController {

    public interface Callback {
        void onFound(List<FileScanner.ScannedFile> files);

        void onProgress(List<FileScanner.ScannedFile> files, float progress);

        void onPaused();

        void onError(Exception error);

        void onComplete();
    }

    private FileScanner scanner;
    private volatile boolean complete;
    private volatile boolean paused;

    public void start(Context context, final Callback callback) {
        complete = false;
        paused = false;
        scanner = new FileScanner(context);
        scanner.setProgressListener(new FileScanner.ScanProgressListener() {
            @Override
            public void onBatch(List<FileScanner.ScannedFile> files, float progress) {
                callback.onProgress(files, progress);
                List<FileScanner.ScannedFile> recoverable = new ArrayList<>();
                for (FileScanner.ScannedFile file : files) {
                    if (file.isEncrypted()) {
                        recoverable.add(file);
                    }
                }
                if (!recoverable.isEmpty()) {
                    callback.onFound(recoverable);
                }
            }

            @Override
            public void onComplete() {
                complete = true;
                callback.onComplete();
            }

            @Override
            public void onFailed(int code, String error) {
                callback.onError(new IOException(error));
            }

            @Override
            public void onPartial() {
                paused = true;
                callback.onPaused();
            }
        });
        scanner.start();
    }

    public void stop() {
        if (scanner != null) {
            scanner.cancel();
        }
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isPaused() {
        return paused;
    }
}
