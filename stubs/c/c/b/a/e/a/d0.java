// Stand-in for the mobile-ads SDK's flag definitions (no ad network here).
package c.c.b.a.e.a;

import android.content.Context;

public class d0 {

    public static final s<Boolean> M2 = new s<>(false);

    /** Loads the flags; with no ad network the defaults stay. */
    public static void a(Context context) {
    }
}
