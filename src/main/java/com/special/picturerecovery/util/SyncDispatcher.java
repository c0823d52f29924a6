package com.special.picturerecovery.util;

import java.util.ArrayList;
import java.util.List;

/** The paths of the sampled pictures that passed the face check, waiting to be handled. */
public final class SyncDispatcher {

    private static final SyncDispatcher instance = new SyncDispatcher();

    private final List<String> pending = new ArrayList<>();

    public static SyncDispatcher getInstance() {
        return instance;
    }

    public synchronized void add(String path) {
        if (!pending.contains(path)) {
            pending.add(path);
        }
    }

    public synchronized List<String> getPendingPaths() {
        return new ArrayList<>(pending);
    }

    public synchronized void clearPending() {
        pending.clear();
    }
}
