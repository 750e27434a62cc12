// Stand-in for the remote-config client's fetch handler (outside code that no registry serves under this name).
package c.c.d.s.q;

import java.util.concurrent.Executor;

public final class k {
    /** Default minimum fetch interval in seconds (12 hours). */
    public static final long i = 43200L;

    public final Executor c_4;
    /** The store of fetched, not yet activated, values. */
    public final e e;
    public final m g;

    public k(Executor executor, e fetchedStore, m metadata) {
        this.c_4 = executor;
        this.e = fetchedStore;
        this.g = metadata;
    }
}
