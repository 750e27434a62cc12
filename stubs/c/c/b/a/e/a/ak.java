// Stand-in for the mobile-ads SDK's main-thread handler holder (no ad network here).
package c.c.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public class ak {

    public static final Handler b = new Handler(Looper.getMainLooper());
}
