/*
 * Holds one shared thread pool, created when the class loads, for running Runnables off the
 * caller's thread.
 */
package com.belrerel.charge.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务: runs tasks on a background thread pool.
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so tasks never
     * wait in a queue.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void executorNewTask(Runnable task) {
        mExecutor.execute(task);
    }
}
