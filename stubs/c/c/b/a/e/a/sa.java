// Stand-in for the mobile-ads SDK's settings passed to the ads service (no ad network here).
package c.c.b.a.e.a;

public class sa {

    public sa() {
    }
}
