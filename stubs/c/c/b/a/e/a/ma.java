// Stand-in for a mobile-ads SDK set-up helper (no ad network here).
package c.c.b.a.e.a;

import android.content.Context;

public class ma {

    /** The shared instance, created by the caller on first use. */
    public static ma b;

    public ma() {
    }

    public void a(Context context, Object unused) {
    }
}
