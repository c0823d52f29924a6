/*
 * One daemon thread named TaskScheduler runs every delayed task in turn, so a long task holds back
 * the tasks due after it.
 */
package com.special.concurrent.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs a task on the scheduler's background thread after a delay. */
public final class TaskScheduler {

    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskScheduler");
        // As a daemon, this thread does not keep the JVM alive for tasks that are still waiting.
        thread.setDaemon(true);
        return thread;
    });

    public static void postDelayed(Runnable task, long delayMillis) {
        scheduler.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
