// Stand-in for the mobile-ads SDK's ads manager (no ad network here).
package c.c.b.a.e.a;

import android.content.Context;
import c.c.b.a.a.x.c_2;
import c.c.b.a.c.b_2;
import java.util.ArrayList;
import java.util.List;

public class vm2 {

    private static final vm2 INSTANCE = new vm2();

    /** Lock guarding the fields below. */
    public final Object b_4 = new Object();
    /** Listeners waiting for initialization to complete. */
    public final ArrayList<c_2> a = new ArrayList<>();
    /** Set once initialization has started. */
    public boolean d;
    /** Set once initialization is done. */
    public boolean e;
    /** The ads service, created by {@link #d(Context)}. */
    public ai2 c_4;
    /** The initialization status. */
    public wm2 h;

    public static vm2 e() {
        return INSTANCE;
    }

    /** Initialization is done: tells each queued listener and clears the queue. */
    public void a() {
        List<c_2> listeners;
        wm2 status;
        synchronized (b_4) {
            if (h == null) {
                h = new wm2(this);
            }
            status = h;
            listeners = new ArrayList<>(a);
            a.clear();
        }
        for (c_2 listener : listeners) {
            listener.a(status);
        }
    }

    /** Creates the ads service if there is none yet. */
    public void d(Context context) {
        synchronized (b_4) {
            if (c_4 == null) {
                c_4 = new ai2();
            }
        }
    }

    /** Wraps the given object for the ads service. */
    public b_2 a_2(Object value) {
        return new b_2(value);
    }

    /** The SDK version. */
    public String b() {
        return "0.0.0";
    }
}
