package com.special.common.task;

/** A background job of the home screen; stop() ends it when the home screen closes. */
public final class ReportQueue {

    public static final ReportQueue INSTANCE = new ReportQueue();

    private volatile boolean stopped;

    public void stop() {
        stopped = true;
    }
}
