// Stand-in for the mobile-ads SDK's initialization-complete listener (no ad network here).
package c.c.b.a.a.x;

public interface c_2 {

    void a(b_2 status);
}
