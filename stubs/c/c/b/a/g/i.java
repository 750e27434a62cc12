// Stand-in for the task library's success continuation (outside code that no registry serves under this name).
package c.c.b.a.g;

/** Runs only after a task succeeds; gets its result and returns the next task. */
public interface i<T, R> {
    e0<R> a(T result) throws Exception;
}
