// Stand-in for the task library's executors (outside code that no registry serves under this name).
package c.c.b.a.g;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class k {
    /** Posts each command to the main thread's looper. */
    public static final Executor a = command -> {
        if (!new Handler(Looper.getMainLooper()).post(command)) {
            throw new RejectedExecutionException("The main looper is exiting");
        }
    };

    private k() {
    }
}
