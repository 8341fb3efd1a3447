package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's entry point that hands out the rewarded video ad.
 */
public final class h {
    public static com.google.android.gms.ads.reward.b a(Context context) {
        return new com.google.android.gms.ads.reward.b();
    }
}
