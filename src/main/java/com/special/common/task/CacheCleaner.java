package com.special.common.task;

/** A background job of the home screen; stop() ends it when the home screen closes. */
public final class CacheCleaner {

    public static final CacheCleaner INSTANCE = new CacheCleaner();

    private volatile boolean stopped;

    public void stop() {
        stopped = true;
    }
}
