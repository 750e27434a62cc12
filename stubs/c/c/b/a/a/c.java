// Stand-in for the mobile-ads SDK's ad listener (no ad network here).
package c.c.b.a.a;

public abstract class c {

    public c() {
    }

    /** Called when no ad loaded. */
    public void d(int errorCode) {
    }

    /** Called when an ad loaded. */
    public void e() {
    }
}
