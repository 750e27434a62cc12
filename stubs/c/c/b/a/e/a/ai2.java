// Stand-in for the mobile-ads SDK's ads service (no ad network here).
package c.c.b.a.e.a;

import c.c.b.a.c.b_2;

public class ai2 {

    public void r1(b_2 value) {
    }

    public void x3(sa settings) {
    }

    public void x0() {
    }

    /** Unwraps the callback and runs it on the main thread. */
    public void v6(Object unused, b_2 callback) {
        Object target = callback.a();
        if (target instanceof Runnable runnable) {
            ak.b.post(runnable);
        }
    }
}
