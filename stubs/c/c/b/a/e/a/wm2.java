// Stand-in for the mobile-ads SDK's initialization status (no ad network here).
package c.c.b.a.e.a;

import c.c.b.a.a.x.b_2;

public class wm2 implements b_2 {

    private final vm2 manager;

    public wm2(vm2 manager) {
        this.manager = manager;
    }
}
