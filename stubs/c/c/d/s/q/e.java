// Stand-in for the remote-config client's container store (outside code that no registry serves under this name).
package c.c.d.s.q;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Holds one config container, in memory. */
public final class e {
    private f container;

    /** A completed task with the current container, or null if none was put. */
    public synchronized Task<f> b() {
        return Tasks.forResult(container);
    }

    /** Replaces the current container; returns a completed task with it. */
    public synchronized Task<f> c(f newContainer) {
        container = newContainer;
        return Tasks.forResult(newContainer);
    }
}
