// Stand-in for the mobile-ads SDK's initialization status type (no ad network here).
package c.c.b.a.a.x;

public interface b_2 {
}
