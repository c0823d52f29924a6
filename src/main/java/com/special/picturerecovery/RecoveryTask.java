package com.special.picturerecovery;

import android.content.Context;
import android.os.Environment;

import com.special.picturerecovery.scan.FileItem;
import com.special.picturerecovery.util.FileTypeDetector;
import com.special.picturerecovery.util.ImageFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Recovers pictures on a background thread: each one is copied into the recovery folder
 * (Pictures/Recovered), named as it was, with the extension of its format where it had none, and with
 * a number added where an earlier copy has the name. It counts the copies made.
 */
public class RecoveryTask {

    public interface ProgressCallback {
        void onProgress(FileItem item);
    }

    private final List<FileItem> remaining = new ArrayList<>();
    private volatile boolean cancelled;
    private volatile int recoveredCount;

    public RecoveryTask(Context context) {
    }

    public static File getRecoveryFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Recovered");
    }

    public void start(List<FileItem> items, final ProgressCallback callback) {
        synchronized (remaining) {
            remaining.clear();
            remaining.addAll(items);
        }
        cancelled = false;
        recoveredCount = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!cancelled) {
                    FileItem item;
                    synchronized (remaining) {
                        if (remaining.isEmpty()) {
                            return;
                        }
                        item = remaining.get(0);
                    }
                    try {
                        recover(item.getFile());
                        recoveredCount++;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    synchronized (remaining) {
                        remaining.remove(item);
                    }
                    callback.onProgress(item);
                }
            }
        }, "RecoveryTask").start();
    }

    /** Copies the picture into the recovery folder and answers the copy. */
    static File recover(File source) throws IOException {
        File folder = getRecoveryFolder();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot make " + folder);
        }
        String name = source.getName().startsWith(".") ? source.getName().substring(1) : source.getName();
        if (FileTypeDetector.detectByExtension(source, ImageFormat.values()) == null) {
            ImageFormat format = FileTypeDetector.detect(source.getPath(), ImageFormat.values());
            name = name + "." + (format == null ? "jpg" : format.name().toLowerCase());
        }
        int dot = name.lastIndexOf('.');
        File target = new File(folder, name);
        for (int i = 1; target.exists(); i++) {
            target = new File(folder, name.substring(0, dot) + "_" + i + name.substring(dot));
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        target.setLastModified(source.lastModified());
        return target;
    }

    public void cancel() {
        cancelled = true;
    }

    public int getRecoveredCount() {
        return recoveredCount;
    }

    public List<FileItem> getRemainingItems() {
        synchronized (remaining) {
            return new ArrayList<>(remaining);
        }
    }
}
