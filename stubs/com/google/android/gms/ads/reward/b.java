package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.c_2;

/**
 * Stand-in for the ads SDK's rewarded video ad. A load succeeds at once and calls t_(); showing a
 * loaded ad plays no video and pays out, as a video watched to its end does. c(Context) destroys the
 * ad: it drops its listener and any loaded video.
 */
public final class b {
    private c listener;
    private boolean loaded;

    public final void a(c listener) {
        this.listener = listener;
    }

    public final void a(String adUnitId, c_2 request) {
        loaded = true;
        if (listener != null) {
            listener.t_();
        }
    }

    public final boolean a() {
        return loaded;
    }

    public final void b() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.a(new a());
            }
        }
    }

    public final void c(Context context) {
        listener = null;
        loaded = false;
    }
}
