package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ads SDK's banner view. a(c_2) loads a banner, which shows as a plain grey
 * placeholder. b() pauses and c() resumes it; a() destroys it, which clears the placeholder.
 */
public final class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void a(c_2 request) {
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }

    public final void a() {
        setBackground(null);
        setText(null);
    }

    public final void b() {
        // The placeholder never refreshes, so there is nothing to pause.
    }

    public final void c() {
    }
}
