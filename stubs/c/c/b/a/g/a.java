// Stand-in for the task library's continuation (outside code that no registry serves under this name).
package c.c.b.a.g;

/** Runs after a task completes, whatever its outcome; gets that task and returns the next one. */
public interface a<T, R> {
    e0<R> a(e0<T> task) throws Exception;
}
