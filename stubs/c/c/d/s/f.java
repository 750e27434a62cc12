// Stand-in for the remote-config client's set-defaults step (outside code that no registry serves under this name).
package c.c.d.s;

import c.c.b.a.b.l.a_2;
import c.c.b.a.g.e0;
import c.c.b.a.g.i;

/** Runs after the defaults are put; the stored container is not needed, so it answers null. */
public final class f implements i<c.c.d.s.q.f, Void> {
    public static final f a = new f();

    private f() {
    }

    @Override
    public e0<Void> a(c.c.d.s.q.f container) {
        return a_2.m(null);
    }
}
