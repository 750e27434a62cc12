// Stand-in for the mobile-ads SDK's initialization callback (no ad network here).
package c.c.b.a.e.a;

import android.content.Context;

public class um2 implements Runnable {

    private final vm2 manager;

    public um2(vm2 manager, Context context) {
        this.manager = manager;
    }

    /** Marks initialization as done and tells the queued listeners. */
    @Override
    public void run() {
        synchronized (manager.b_4) {
            manager.e = true;
        }
        manager.a();
    }
}
