/*
 * Hands runnables to a shared cached thread pool, off the caller's thread.
 */
package adbase;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the calling thread.
 */
public final class ThreadUtils {

    /**
     * The pool reuses idle threads and adds threads when none are free.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void runOnBackground(@NonNull Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
