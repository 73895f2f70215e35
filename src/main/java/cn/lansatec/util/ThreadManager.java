package cn.lansatec.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's background threads.
 */
public final class ThreadManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
