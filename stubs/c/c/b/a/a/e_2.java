// Stand-in for the mobile-ads SDK's ad request (no ad network here).
package c.c.b.a.a;

public class e_2 {

    public e_2(a_2 builder) {
    }

    /** Builder of an ad request. */
    public static class a_2 {

        public a_2() {
        }
    }
}
