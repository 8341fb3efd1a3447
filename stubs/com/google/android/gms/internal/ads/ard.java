/*
 * In this stub, each setter only records its argument: the a, b and c string setters add to sets,
 * and the rest overwrite one field.
 */
package com.google.android.gms.internal.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.b;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ads SDK's request builder state: a plain holder of what c_2.a forwards to it.
 */
public final class ard {
    final Set<String> aValues = new HashSet<>();
    final Set<String> bValues = new HashSet<>();
    final Set<String> cValues = new HashSet<>();
    final Map<Class<? extends b>, Bundle> extras = new HashMap<>();
    String dValue;
    int number;
    Location location;
    Date date;
    boolean aFlag;
    boolean bFlag;

    public final void a(int value) {
        number = value;
    }

    public final void a(Location value) {
        location = value;
    }

    public final void a(Class<? extends b> adapterClass, Bundle value) {
        extras.put(adapterClass, value);
    }

    public final void a(String value) {
        aValues.add(value);
    }

    public final void a(Date value) {
        date = value;
    }

    public final void a(boolean value) {
        aFlag = value;
    }

    public final void b(String value) {
        bValues.add(value);
    }

    public final void b(boolean value) {
        bFlag = value;
    }

    public final void c(String value) {
        cValues.add(value);
    }

    public final void d(String value) {
        dValue = value;
    }
}
