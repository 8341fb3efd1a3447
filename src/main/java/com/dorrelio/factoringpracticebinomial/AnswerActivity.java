/*
 * Shows one factoring problem handed over by the caller and reveals its answer only after a
 * rewarded video pays out. onCreate reads the problem and answer extras, registers this activity
 * as listener on the rewarded ad from h.a(this), and starts a load with the watch button disabled.
 * t_ re-enables the button, a_ requests another load, and a(rewardItem) shows the answer, sets
 * answerWatched and hides the video controls. The back key and the back button both return
 * RESULT_OK carrying answerWatched, which MainActivity reads to decide whether to replace the
 * problem.
 */
package com.dorrelio.factoringpracticebinomial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

public class AnswerActivity extends c implements com.google.android.gms.ads.reward.c {
    private String problem;
    private String answer;
    private Button backButton;
    private TextView problemView;
    private TextView answerView;
    private TextView videoView;

    /**
     * Stays false until a(rewardItem) runs; it is the only value sent back, so a problem whose
     * answer was never revealed is kept by the caller.
     */
    private boolean answerWatched = false;
    private Button watchButton;
    private com.google.android.gms.ads.reward.b rewardedAd;

    private void loadRewardedVideo() {
        // Disabled here and re-enabled only in t_, so between a load request and t_ the button
        // cannot be pressed.
        watchButton.setEnabled(false);
        watchButton.setText("Loading Video");
        rewardedAd.a(getString(R.string.rewarded_ad_unit_id2),
                new c_2.a().a());
    }

    private void hideVideoControls() {
        watchButton.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
    }

    @Override
    public void a(com.google.android.gms.ads.reward.a rewardItem) {
        answerView.setText("Answer: " + answer);
        this.answerWatched = true;
        hideVideoControls();
    }

    @Override
    public void a_(int errorCode) {
        // Any errorCode leads straight to another load request, with no count of attempts.
        loadRewardedVideo();
    }

    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        // Same result as the back button's handler; if the result extras change, both places must
        // change together.
        resultIntent.putExtra("answerWatched", this.answerWatched);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Destroys the rewarded video, so that it no longer holds this activity as its listener.
     */
    @Override
    protected void onDestroy() {
        rewardedAd.c(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        watchButton = findViewById(R.id.btnWatchAnswer);
        videoView = findViewById(R.id.textVideo);
        problemView = findViewById(R.id.txtProblem);
        answerView = findViewById(R.id.txtAnswer);
        backButton = findViewById(R.id.backBtn);
        rewardedAd = h.a(this);
        rewardedAd.a(this);
        Intent intent = getIntent();
        problem = intent.getStringExtra("problem");
        answer = intent.getStringExtra("answer");
        problemView.setText(problem);
        // Runs after rewardedAd.a(this), so this activity is already the listener when the load is
        // requested.
        loadRewardedVideo();

        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When rewardedAd.a() returns false, the press requests a fresh load instead of
                // showing anything.
                if (rewardedAd.a()) {
                    rewardedAd.b();
                }
                else {
                    loadRewardedVideo();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("answerWatched", answerWatched);
                setResult(RESULT_OK, resultIntent);
                finish();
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
