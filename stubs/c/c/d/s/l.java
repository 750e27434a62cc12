// Stand-in for the remote-config client's settings (outside code that no registry serves under this name).
package c.c.d.s;

import c.c.d.s.q.k;

public final class l {
    final long minimumFetchIntervalSeconds;

    public l(b_2 builder, Object unused) {
        this.minimumFetchIntervalSeconds = builder.a;
    }

    /** Builder for the settings. */
    public static class b_2 {
        /** Minimum fetch interval in seconds. */
        public long a = k.i;
    }
}
