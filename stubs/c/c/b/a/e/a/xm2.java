// Stand-in for the mobile-ads SDK's task that tells a listener initialization is done (no ad network here).
package c.c.b.a.e.a;

import c.c.b.a.a.x.c_2;

public class xm2 implements Runnable {

    private final vm2 manager;
    private final c_2 listener;

    public xm2(vm2 manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.h);
    }
}
