// Stand-in for the client libraries' shared task and log helpers (outside code that no registry serves under this name).
package c.c.b.a.b.l;

import android.util.Log;
import c.c.b.a.g.e0;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class a_2 {
    private static final String ADS_TAG = "Ads";

    private a_2() {
    }

    /** A task already completed with the given result. */
    public static <T> e0<T> m(T result) {
        e0<T> task = new e0<>();
        task.complete(result);
        return task;
    }

    /** Runs the callable on the executor; the task completes with its result or exception. */
    public static <T> e0<T> c(Executor executor, Callable<T> callable) {
        e0<T> task = new e0<>();
        executor.execute(() -> {
            T result;
            try {
                result = callable.call();
            } catch (Exception e) {
                task.fail(e);
                return;
            }
            task.complete(result);
        });
        return task;
    }

    /** Logs a warning from the ads client. */
    public static void c2(String message) {
        Log.w(ADS_TAG, message);
    }

    /** Logs an error from the ads client. */
    public static void R1(String message, Throwable throwable) {
        Log.e(ADS_TAG, message, throwable);
    }
}
