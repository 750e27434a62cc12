// Stand-in for the remote-config client's container store (outside code that no registry serves under this name).
package c.c.d.s.q;

import c.c.b.a.b.l.a_2;
import c.c.b.a.g.e0;

/** Holds one config container, in memory. */
public final class e {
    private f container;

    /** A completed task with the current container, or null if none was put. */
    public synchronized e0<f> b() {
        return a_2.m(container);
    }

    /** Replaces the current container; returns a completed task with it. */
    public synchronized e0<f> c(f newContainer) {
        container = newContainer;
        return a_2.m(newContainer);
    }
}
