/*
 * Lets the user type a new maximum for the problem numbers and, while ads are on, watch a rewarded
 * video to turn them off. onCreate seeds the input buffer and display with the maxNumber extra,
 * then either hides the video controls and banner when showAd is false, or loads the banner and a
 * rewarded video. Digit keys append to input up to four characters, Delete trims it, and Enter
 * parses the displayed text and accepts only 20 to 1000, returning it with the current showAd as
 * RESULT_OK. The reward callback a(rewardItem) sets showAd to false and removes the ad views, so
 * that choice reaches MainActivity only through a later Enter.
 */
package com.dorrelio.factoringpracticebinomial;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

public class SettingsActivity extends c implements com.google.android.gms.ads.reward.c {
    private int maxNumber;
    private TextView maxView;
    /**
     * Starts as the incoming maximum's digits, for example "20", so a digit press extends that
     * number rather than starting a new one.
     */
    private StringBuilder input = new StringBuilder("");
    /**
     * canAddDigit allows appending while input has at most 3 characters, so the display can hold 4
     * digits, enough for 1000.
     */
    private final int maxDigits = 3;
    LinearLayout adsContainer;
    AdView adView;
    private com.google.android.gms.ads.reward.b rewardedAd;
    /**
     * Starts from the caller's extra and is turned off by the reward; Enter sends it back.
     */
    private boolean showAd;
    private TextView videoView;

    private Button watchButton;
    private void loadRewardedVideo() {
        watchButton.setEnabled(false);
        watchButton.setText("Loading Video");
        // Uses a different unit id string resource from AnswerActivity's; the button stays
        // disabled until t_ re-enables it.
        rewardedAd.a(getString(R.string.rewarded_ad_unit_id),
                new c_2.a().a());
    }

    private void showToast(String toastMessage) {
        Toast.makeText(SettingsActivity.this, toastMessage, Toast.LENGTH_LONG).show();
    }

    private void hideWatchControls() {
        watchButton.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
    }

    private boolean canAddDigit() {
        if (input.length() > maxDigits) {
            return false;
        }
        else {
            return true;
        }
    }

    private void removeAdView() {
        // Uses this layout's own container and banner ids; called both when ads start off and
        // after the reward.
        adsContainer = findViewById(R.id.adsContainer2);
        adsContainer.removeView(findViewById(R.id.adView2));
    }

    @Override
    public void a(com.google.android.gms.ads.reward.a rewardItem) {
        // Only the value later sent by Enter changes here; adView keeps its reference after
        // removal, so onPause, onResume and onDestroy still reach it.
        showAd = false;
        watchButton.setEnabled(false);
        hideWatchControls();
        removeAdView();
    }

    @Override
    public void a_(int errorCode) {
        // Any errorCode requests another load, which disables the button again until t_ runs.
        loadRewardedVideo();
    }

    /**
     * As in MainActivity, the banner is paused while this screen is hidden and destroyed with it.
     * adView is null when the ads were off at the start. The rewarded video is destroyed too, so
     * that it no longer holds this activity as its listener.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        rewardedAd.c(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        watchButton = findViewById(R.id.btnWatch);
        videoView = findViewById(R.id.textVideo);
        maxView = findViewById(R.id.textMaximum);

        Button btn0;
        Button btn1;
        Button btn2;
        Button btn3;
        Button btn4;
        Button btn5;
        Button btn6;
        Button btn7;
        Button btn8;
        Button btn9;
        Button btnEnter;
        Button btnDelete;
        btn0 = findViewById(R.id.btn0);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);
        btn8 = findViewById(R.id.btn8);
        btn9 = findViewById(R.id.btn9);
        btnEnter = findViewById(R.id.btnEnter);
        btnDelete = findViewById(R.id.btnDelete);
        Intent intent = getIntent();
        maxNumber = intent.getIntExtra("maxNumber", 20);
        // Defaults to false here, while MainActivity defaults its copy to true; MainActivity's
        // showSettings always supplies it.
        showAd = intent.getBooleanExtra("showAd", false);
        maxView.setText(String.valueOf(maxNumber));
        input.append(maxNumber);
        // Fetched and registered even when ads are off, because onDestroy calls rewardedAd.c(this)
        // without a check.
        rewardedAd = h.a(this);
        rewardedAd.a(this);
        if (!showAd) {
            // With ads off no video is loaded and the watch button never gets a click handler.
            hideWatchControls();
            removeAdView();
        }
        else {
            adView = findViewById(R.id.adView2);
            c_2 adRequest = new c_2.a().a();
            adView.a(adRequest);
            loadRewardedVideo();
            watchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the video only when rewardedAd.a() returns true; otherwise the press
                    // requests a new load.
                    if (rewardedAd.a()) {
                        rewardedAd.b();
                    }
                    else {
                        loadRewardedVideo();
                    }
                }
            });
        }

        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends only while canAddDigit allows: from the starting "20", pressing 0 twice
                // gives "2000" and further presses are ignored, and Enter then rejects 2000 as
                // above 1000.
                if (canAddDigit()) {
                    maxView.setText(input.insert(input.length(), "0"));
                }
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    maxView.setText(input.insert(input.length(), "1"));
                }
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    maxView.setText(input.insert(input.length(), "2"));
                }
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    maxView.setText(input.insert(input.length(), "3"));
                }
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    maxView.setText(input.insert(input.length(), "4"));
                }
            }
        });

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    maxView.setText(input.insert(input.length(), "5"));
                }
            }
        });

        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    maxView.setText(input.insert(input.length(), "6"));
                }
            }
        });

        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    maxView.setText(input.insert(input.length(), "7"));
                }
            }
        });

        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    maxView.setText(input.insert(input.length(), "8"));
                }
            }
        });

        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    maxView.setText(input.insert(input.length(), "9"));
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input != null && input.length() > 0) {
                    // Delete can empty the buffer; Enter then fails to parse the blank text and
                    // shows the number prompt.
                    input.setLength(input.length()-1);
                }
                maxView.setText(input);
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reads the displayed text rather than input and parses it each time it is
                    // needed; 20 through 1000 inclusive passes, so 150 is returned as maxNumber
                    // while 15 or 2000 get the range message.
                    if (Integer.parseInt(maxView.getText().toString()) >= 20 && Integer.parseInt(maxView.getText().toString()) <= 1000) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("maxNumber", Integer.parseInt(maxView.getText().toString()));
                        // Goes back as received, unless the reward has run, in which case it is
                        // false.
                        resultIntent.putExtra("showAd", showAd);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    } else {
                        showToast("Maximum must be between 20 to 1000.");
                    }
                } catch (NumberFormatException nfe) {
                    showToast("Please enter a number.");
                }
            }
        });
    }

    @Override
    public void s_() {

    }

    @Override
    public void u_() {

    }

    @Override
    public void e() {

    }

    @Override
    public void w_() {

    }

    @Override
    public void t_() {
        // The only place the watch button is enabled again after loadRewardedVideo disables it.
        watchButton.setEnabled(true);
        watchButton.setText("Watch Video");
    }

    @Override
    public void v_() {

    }
}
