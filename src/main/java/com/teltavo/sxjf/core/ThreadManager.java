/*
 * Creates one ThreadManager lazily, on the first getInstance call, and hands out its single cached
 * thread pool, which starts threads on demand and reuses idle ones.
 */
package com.teltavo.sxjf.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton holding the one thread pool that runs every asynchronous request.
 */
public class ThreadManager {

    private static ThreadManager instance;

    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    /**
     * Synchronized, so two first callers cannot each build an instance and a pool.
     */
    public synchronized static ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
