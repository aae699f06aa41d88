/*
 * Holds a lazily created singleton that owns one cached thread pool. execute and runOnBackground
 * both hand the task to that pool, which reuses idle threads and makes new ones when all are busy.
 */
package app.util2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class ThreadUtils {

    private static volatile ThreadUtils instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static ThreadUtils getInstance() {
        if (instance == null) {
            synchronized (ThreadUtils.class) {
                if (instance == null) {
                    instance = new ThreadUtils();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void runOnBackground(Runnable runnable) {
        executor.execute(runnable);
    }
}
