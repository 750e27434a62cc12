// Stand-in for the remote-config client's activate step (outside code that no registry serves under this name).
package c.c.d.s;

import c.c.b.a.b.l.a_2;
import c.c.b.a.g.e0;
import c.c.b.a.g.i;

/**
 * Activates fetched values: if the fetched store holds a container other than the active one, it
 * becomes active and the answer is true; otherwise nothing changes and the answer is false.
 */
public final class b_2 implements i<Void, Boolean> {
    private final g client;

    public b_2(g client) {
        this.client = client;
    }

    @Override
    public e0<Boolean> a(Void unused) {
        c.c.d.s.q.f fetched = client.g.e.b().d();
        c.c.d.s.q.f active = client.activeStore.b().d();
        if (fetched == null || fetched == active) {
            return a_2.m(Boolean.FALSE);
        }
        return client.activeStore.c(fetched).l(put -> a_2.m(Boolean.TRUE));
    }
}
