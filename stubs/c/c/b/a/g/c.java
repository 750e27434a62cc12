// Stand-in for the task library's completion listener (outside code that no registry serves under this name).
package c.c.b.a.g;

/** Told once, on the main thread, that a task has completed (successfully or not). */
public interface c<T> {
    void a(e0<T> task);
}
