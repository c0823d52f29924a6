package com.special.picturerecovery.scan;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The found files of one kind (all, encrypted, compressed, plain). A query lists its header and then
 * the files, newest first when asked to sort.
 */
public class TaskHandler {

    public int type;
    public final ExecutorService executor;
    protected final List<FileItem> items = new ArrayList<>();
    protected final List<FileType> results = new ArrayList<>();
    public final SettingsItem header = new SettingsItem();

    public TaskHandler(ExecutorService executor) {
        this.executor = executor;
    }

    public synchronized void enqueue(FileItem item) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public synchronized void remove(FileItem item) {
        items.remove(item);
    }

    public synchronized int count() {
        return items.size();
    }

    protected void collect(Context context, int sort, boolean forceSort) {
        if (items.isEmpty()) {
            return;
        }
        List<FileItem> sorted = new ArrayList<>(items);
        if (forceSort) {
            Collections.sort(sorted, Collections.reverseOrder());
        }
        results.add(header);
        results.addAll(sorted);
    }

    public synchronized List<FileType> query(Context context, int sort, boolean forceSort) {
        results.clear();
        collect(context, sort, forceSort);
        return new ArrayList<>(results);
    }
}
