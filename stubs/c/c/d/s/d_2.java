// Stand-in for the remote-config client's fetch-done step (outside code that no registry serves under this name).
package c.c.d.s;

import c.c.b.a.b.l.a_2;
import c.c.b.a.g.e0;
import c.c.b.a.g.i;

/** Marks the fetch as done; the fetched container stays in the fetched store. */
public final class d_2 implements i<c.c.d.s.q.f, Void> {
    public static final d_2 a = new d_2();

    private d_2() {
    }

    @Override
    public e0<Void> a(c.c.d.s.q.f fetched) {
        return a_2.m(null);
    }
}
