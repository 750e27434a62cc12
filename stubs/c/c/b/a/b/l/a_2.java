// Stand-in for the mobile-ads SDK's log helpers (no ad network here).
package c.c.b.a.b.l;

import android.util.Log;

public final class a_2 {
    private static final String ADS_TAG = "Ads";

    private a_2() {
    }

    /** Logs a warning from the ads client. */
    public static void c2(String message) {
        Log.w(ADS_TAG, message);
    }

    /** Logs an error from the ads client. */
    public static void R1(String message, Throwable throwable) {
        Log.e(ADS_TAG, message, throwable);
    }
}
