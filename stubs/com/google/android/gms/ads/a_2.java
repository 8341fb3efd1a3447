package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener. c() is called when an interstitial closes.
 */
public abstract class a_2 {
    public void c() {
    }
}
