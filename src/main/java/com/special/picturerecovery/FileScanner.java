package com.special.picturerecovery;

import android.content.Context;
import android.os.Environment;

import com.special.picturerecovery.core.db.FileRecord;
import com.special.picturerecovery.util.FaceChecker;
import com.special.picturerecovery.util.FileTypeDetector;
import com.special.picturerecovery.util.ImageFormat;
import com.special.picturerecovery.util.ScanResults;
import com.special.picturerecovery.util.SyncDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Walks the shared storage on a background thread for pictures, told by extension or by their first
 * bytes. A picture in a hidden folder (a name starting with ".") or without a picture extension is a
 * deleted or cached one that can be recovered; one in a thumbnails folder is compressed. Found files go
 * to the listener in batches, with the part of the storage walked so far.
 */
public class FileScanner {

    private static final int BATCH = 20;

    public enum FileKind {
        IMAGE, COMPRESSED
    }

    public interface ScanProgressListener {

        void onBatch(List<ScannedFile> files, float progress);

        void onComplete();

        void onFailed(int code, String error);

        /** The scan was cancelled before it walked all of the storage. */
        void onPartial();
    }

    public static class ScannedFile {

        private final File file;
        private final FileKind type;
        private final boolean encrypted;
        private final boolean favorite;
        private final boolean isProtected;
        private volatile boolean checked;

        ScannedFile(File file, FileKind type, boolean encrypted, boolean favorite, boolean isProtected) {
            this.file = file;
            this.type = type;
            this.encrypted = encrypted;
            this.favorite = favorite;
            this.isProtected = isProtected;
        }

        public File getFile() {
            return file;
        }

        /** The name of the folder the file was found in. */
        public String getLabel() {
            File parent = file.getParentFile();
            return parent == null ? "" : parent.getName();
        }

        /** A picture of the camera's folder. */
        public boolean isFavorite() {
            return favorite;
        }

        /** A deleted or cached picture that can be recovered. */
        public boolean isEncrypted() {
            return encrypted;
        }

        /** A file of the app's own folders, left alone. */
        public boolean isProtected() {
            return isProtected;
        }

        public FileKind getType() {
            return type;
        }

        /** Runs the face check; a picture with a face is checked and waits in the SyncDispatcher. */
        public void refresh() {
            checked = FaceChecker.hasFace(file, false);
            if (checked) {
                SyncDispatcher.getInstance().add(file.getAbsolutePath());
            }
        }

        public boolean isChecked() {
            return checked;
        }
    }

    private final Context context;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private ScanProgressListener listener;
    private final File root = Environment.getExternalStorageDirectory();

    public FileScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setProgressListener(ScanProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        cancelled.set(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        }, "FileScanner").start();
    }

    public void cancel() {
        cancelled.set(true);
    }

    void scan() {
        ScanProgressListener current = listener;
        File[] top = root == null ? null : root.listFiles();
        if (top == null) {
            if (current != null) {
                current.onFailed(1, "storage not readable");
            }
            return;
        }
        String ownFolder = context.getPackageName();
        List<ScannedFile> batch = new ArrayList<>();
        for (int i = 0; i < top.length; i++) {
            if (cancelled.get()) {
                if (current != null) {
                    current.onPartial();
                }
                return;
            }
            walk(top[i], false, false, top[i].getAbsolutePath().contains(ownFolder), batch,
                    current, (i + 1f) / top.length);
        }
        if (current != null) {
            if (!batch.isEmpty()) {
                current.onBatch(batch, 1f);
            }
            current.onComplete();
        }
    }

    private void walk(File file, boolean hidden, boolean thumbnails, boolean own, List<ScannedFile> batch,
                      ScanProgressListener current, float progress) {
        if (cancelled.get()) {
            return;
        }
        boolean inHidden = hidden || file.getName().startsWith(".");
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                return;
            }
            boolean inThumbnails = thumbnails || file.getName().toLowerCase().contains("thumbnail");
            for (File child : children) {
                walk(child, inHidden, inThumbnails, own || file.getName().equals(context.getPackageName()), batch, current, progress);
            }
            return;
        }
        ImageFormat format = FileTypeDetector.detect(file.getPath(), ImageFormat.values());
        if (format == null) {
            return;
        }
        boolean noExtension = FileTypeDetector.detectByExtension(file, ImageFormat.values()) == null;
        boolean favorite = file.getPath().contains(File.separator + Environment.DIRECTORY_DCIM + File.separator);
        ScannedFile found = new ScannedFile(file, thumbnails ? FileKind.COMPRESSED : FileKind.IMAGE,
                inHidden || noExtension, favorite, own);
        FileRecord record = new FileRecord();
        record.path = file.getAbsolutePath();
        record.size = file.length();
        record.fileType = found.getType().ordinal();
        record.level = found.isEncrypted() ? 1 : 0;
        ScanResults.getInstance().put(record);
        batch.add(found);
        if (batch.size() >= BATCH && current != null) {
            current.onBatch(new ArrayList<>(batch), progress);
            batch.clear();
        }
    }
}
