// Stand-in for the mobile-ads SDK's shared settings holder (no ad network here).
package c.c.b.a.e.a;

public class gk2 {

    public static final gk2 j = new gk2();

    /** Reads flag values. */
    public final z f = new z();
}
