// Stand-in for the mobile-ads SDK's flag reader (no ad network here).
package c.c.b.a.e.a;

public class z {

    /** Returns the flag's value. */
    public boolean a(s<Boolean> flag) {
        return Boolean.TRUE.equals(flag.a());
    }
}
