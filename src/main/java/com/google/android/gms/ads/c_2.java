/*
 * Builds an ad request through a chained builder: each setter on the nested a forwards its
 * argument to one ard and returns the builder, and a() wraps that ard in an arc held by a new c_2.
 * The activities create requests with new c_2.a().a(), adding c(...) only for the interstitial.
 */
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.b;
import com.google.android.gms.internal.ads.arc;
import com.google.android.gms.internal.ads.ard;

import java.util.Date;

public final class c_2 {
    public static final class a {
        private final ard a = new ard();

        public a() {
            // Every builder starts with this fixed string passed to ard.b, before any setter runs.
            a.b("B3EEABB8EE11C2BE770B684D95219ECB");
        }

        public final a a(int value) {
            a.a(value);
            return this;
        }

        public final a a(Location location) {
            a.a(location);
            return this;
        }

        public final a a(Class<? extends b> adapterClass, Bundle extras) {
            a.a(adapterClass, extras);
            // The same fixed string also goes to ard.c, but only when the adapter class is
            // AdMobAdapter and extras has _emulatorLiveAds set to true.
            if (adapterClass.equals(AdMobAdapter.class) && extras.getBoolean("_emulatorLiveAds")) {
                a.c("B3EEABB8EE11C2BE770B684D95219ECB");
            }
            return this;
        }

        public final a a(String value) {
            a.a(value);
            return this;
        }

        public final a a(Date date) {
            a.a(date);
            return this;
        }

        public final a a(boolean enabled) {
            a.a(enabled);
            return this;
        }

        public final c_2 a() {
            return new c_2(this);
        }

        public final a b(String value) {
            a.b(value);
            return this;
        }

        public final a b(boolean enabled) {
            a.b(enabled);
            return this;
        }

        public final a c(String value) {
            // Unlike the other setters, c forwards to ard.d rather than to a method of the same
            // name.
            a.d(value);
            return this;
        }
    }

    private final arc a_4;

    /**
     * Private, so requests come only from the builder's a(); the arc is made from the builder's
     * ard at that moment.
     */
    private c_2(a builder) {
        a_4 = new arc(builder.a);
    }

    public final arc a() {
        // Returns the same arc on every call.
        return a_4;
    }
}
