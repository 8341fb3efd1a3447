package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ads SDK's reward item, which a paid-out rewarded video hands its listener.
 */
public final class a {
}
