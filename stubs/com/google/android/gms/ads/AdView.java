// Stand-in for the mobile-ads SDK's banner view (no ad network here).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import c.c.b.a.a.c;
import c.c.b.a.a.e_2;
import c.c.b.a.a.f;
import c.c.b.a.e.a.ak;

public class AdView extends FrameLayout {

    /** Error code for "no ad to show". */
    private static final int NO_FILL = 3;

    private f adSize;
    private String adUnitId;
    private c adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(f adSize) {
        this.adSize = adSize;
    }

    public f getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(c adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad: with no ad network, the listener is told on the main thread that none loaded. */
    public void a(e_2 request) {
        ak.b.post(() -> {
            if (adListener != null) {
                adListener.d(NO_FILL);
            }
        });
    }
}
