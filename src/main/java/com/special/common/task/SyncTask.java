package com.special.common.task;

/** A background job of the home screen; stop() ends it when the home screen closes. */
public final class SyncTask {

    public static final SyncTask INSTANCE = new SyncTask();

    private volatile boolean stopped;

    public void stop() {
        stopped = true;
    }
}
