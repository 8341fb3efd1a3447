package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's built ad request: it holds the builder state it was made from.
 */
public final class arc {
    final ard a;

    public arc(ard a) {
        this.a = a;
    }
}
