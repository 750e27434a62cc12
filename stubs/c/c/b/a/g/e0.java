// Stand-in for the task library's task (outside code that no registry serves under this name).
package c.c.b.a.g;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A result that may arrive later. It completes exactly once, with a result or an exception;
 * callbacks registered before that run when it completes, callbacks registered after run at once.
 */
public final class e0<T> {
    private static final Executor DIRECT = Runnable::run;

    private final Object lock = new Object();
    private boolean complete;
    private T result;
    private Exception failure;
    private List<Runnable> pending = new ArrayList<>();

    /** Completes this task with a result. */
    public void complete(T value) {
        finish(value, null);
    }

    /** Completes this task with an exception. */
    public void fail(Exception exception) {
        if (exception == null) {
            throw new NullPointerException("exception");
        }
        finish(null, exception);
    }

    /** The result; null while pending or if the task failed. */
    public T d() {
        synchronized (lock) {
            return result;
        }
    }

    /** Continues with this task, whatever its outcome, on the given executor. */
    public <R> e0<R> f(Executor executor, a<T, R> continuation) {
        e0<R> next = new e0<>();
        whenComplete(() -> {
            try {
                executor.execute(() -> {
                    try {
                        next.follow(continuation.a(this));
                    } catch (Exception e) {
                        next.fail(e);
                    }
                });
            } catch (RuntimeException e) {
                next.fail(e);
            }
        });
        return next;
    }

    /** Continues with the result on success, on the completing thread. */
    public <R> e0<R> l(i<T, R> continuation) {
        return m(DIRECT, continuation);
    }

    /** Continues with the result on success, on the given executor; a failure passes through. */
    public <R> e0<R> m(Executor executor, i<T, R> continuation) {
        return f(executor, task -> {
            Exception exception = task.failure();
            if (exception != null) {
                throw exception;
            }
            return continuation.a(task.d());
        });
    }

    /** Adds a listener told on the main thread once this task completes. */
    public e0<T> b(c<T> listener) {
        whenComplete(() -> k.a.execute(() -> listener.a(this)));
        return this;
    }

    private Exception failure() {
        synchronized (lock) {
            return failure;
        }
    }

    /** Completes this task the same way as the given one, once that one completes. */
    private void follow(e0<T> source) {
        if (source == null) {
            throw new NullPointerException("A continuation returned no task");
        }
        source.whenComplete(() -> {
            Exception exception = source.failure();
            if (exception != null) {
                fail(exception);
            } else {
                complete(source.d());
            }
        });
    }

    private void whenComplete(Runnable callback) {
        synchronized (lock) {
            if (!complete) {
                pending.add(callback);
                return;
            }
        }
        callback.run();
    }

    private void finish(T value, Exception exception) {
        List<Runnable> callbacks;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            failure = exception;
            callbacks = pending;
            pending = null;
        }
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }
}
