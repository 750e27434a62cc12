// Stand-in for the mobile-ads SDK's flag holder (no ad network here).
package c.c.b.a.e.a;

public class s<T> {

    private final T defaultValue;

    public s(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The flag's value (its default). */
    public T a() {
        return defaultValue;
    }
}
