// Stand-in for the mobile-ads SDK's object wrapper (no ad network here).
package c.c.b.a.c;

public class b_2 {

    private final Object value;

    public b_2(Object value) {
        this.value = value;
    }

    /** Returns the wrapped object. */
    public Object a() {
        return value;
    }
}
