package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's interstitial ad. A load succeeds at once; a shown ad closes at once
 * and tells its listener through c().
 */
public final class g {
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
    }

    public final void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void a(a_2 listener) {
        this.listener = listener;
    }

    public final void a(c_2 request) {
        loaded = true;
    }

    public final boolean a() {
        return loaded;
    }

    public final void b() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.c();
            }
        }
    }
}
