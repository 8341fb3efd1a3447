/*
 * Runs the factoring drill: generateProblem builds a random expression of the form a·x² ± a·b·x
 * together with its expected factored string, showProblem displays it, and a keypad appends
 * characters to userAnswer until Enter compares it with answer as exact text. Correct and wrong
 * counts live only in fields and are reset in onCreate. showAnswer and showSettings open the
 * answer screen under request code 2 and the settings screen under request code 1, and
 * onActivityResult applies what they return: a new problem after a watched answer, a new maximum,
 * and whether ads stay on. Banner and interstitial ads run alongside, with interstitials shown at
 * random after some presses while showAd is true.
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
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

import java.util.Random;

public class MainActivity extends c {
    TextView problemView;
    private TextView userAnswerView;
    private TextView correctView;
    private TextView wrongView;
    private String problem;
    private String answer;
    private int correctCount;
    private int wrongCount;
    /**
     * Bound on the sizes used by generateProblem: the factors and the x coefficient all stay
     * within it. Starts at 20 and changes only through the settings result.
     */
    private int maxNumber;
    /**
     * Appending is allowed while userAnswer holds at most this many characters, so input can reach
     * 21 characters.
     */
    private final int maxAnswerLength = 20;
    /**
     * Shared by every keypad handler; Delete trims it, and a correct answer or a new problem
     * empties it with setLength(0).
     */
    private StringBuilder userAnswer = new StringBuilder("");
    /**
     * Sent to and read back from the settings screen; false stops interstitials and removes the
     * banner. Once false it stays false, because SettingsActivity only ever changes it to false.
     */
    private boolean showAd;
    AdView adView;
    LinearLayout adsContainer;
    private g interstitialAd;

    private void showProblem(String problemSentence) {
        problemView = findViewById(R.id.textProblem);
        problemView.setText(problemSentence);
    }

    private void showToast(String toastMessage) {
        Toast.makeText(MainActivity.this, toastMessage, Toast.LENGTH_LONG).show();
    }

    private void generateProblem(int maxNumber) {
        int firstHalf;
        int secondHalf;
        int tempPart1;
        int tempPart2;
        boolean problemGenerated;
        // The result is written to the problem and answer fields rather than returned; callers
        // then pass problem to showProblem.
        problem = "Factor: ";
        problemGenerated = false;
        tempPart1 = 0;
        tempPart2 = 0;
        // Draws pairs until one passes every check; randomInt(maxNumber) yields -maxNumber to
        // maxNumber-1, for example -20 to 19 at the default.
        while (!problemGenerated) {
            firstHalf = randomInt(maxNumber);
            secondHalf = randomInt(maxNumber);
            // Equal pairs are rejected first; the branches below keep only pairs whose first value
            // is at least 2 and whose second value is at least 2 or at most -2. Both keeping
            // branches are empty and fall through to the size check.
            if (firstHalf==secondHalf) {
                continue;
            }
            else if ((firstHalf > 1) && (secondHalf > 1)) {

            }
            else if ((firstHalf > 1) && (secondHalf < -1)) {

            }
            else {
                continue;
            }
            // Accepts only when the product's magnitude is within maxNumber: 3 and -4 give -12,
            // and both -12 and 12 are at most 20, so the pair is kept, while 5 and 6 give 30 and
            // the loop draws again.
            if (firstHalf * secondHalf <= maxNumber && firstHalf * secondHalf * -1 <= maxNumber) {
                problemGenerated = true;
                tempPart1 = firstHalf;
                tempPart2 = secondHalf;
            }
        }

        problem += tempPart1 + "x\u00B2";
        // Each factor is at least 2 in size, so every product has magnitude at least 4 and any
        // negative product takes this branch, with its sign moved into the operator: 3 and -4 give
        // "Factor: 3x² - 12x".
        if ((tempPart1 * tempPart2) < -1) {
            problem += " - " + (tempPart1 * tempPart2 * -1) + "x";
        }
        else {
            problem += " + " + (tempPart1 * tempPart2) + "x";
        }

        // A negative second factor supplies its own minus sign through concatenation: 3 and -4
        // give "3x(x-4)", while 2 and 5 give "2x(x+5)". The user must type exactly this text to
        // score.
        if (tempPart2 < 0) {
            answer = tempPart1 + "x(x" + tempPart2 + ")";
        }
        else {
            answer = tempPart1 + "x(x+" + tempPart2 + ")";
        }
    }

    private int randomInt(int max) {
        // nextInt(max*2) gives 0 to 2·max-1, and subtracting max shifts that to -max through
        // max-1, so +max itself is never drawn. max must be positive or nextInt throws; a new
        // Random is made on each call.
        return new Random().nextInt(max*2)-max;
    }

    private g createInterstitial() {
        g iAd = new g(MainActivity.this);
        iAd.a(getString(R.string.interstitial_ad_unit_id));
        // When this listener's c() is called, loadInterstitial replaces interstitialAd with a
        // newly built instance rather than reusing this one.
        iAd.a(new a_2() {
            @Override
            public void c() {
                //attempt to reload the interstitial ad
                loadInterstitial();
            }
        });
        return iAd;
    }

    private void showInterstitial() {
        // When interstitialAd is null or its a() returns false, nothing is shown and a replacement
        // is built and loaded instead.
        if (interstitialAd != null && interstitialAd.a())
            interstitialAd.b();
        else {
            //attempt to reload the interstitial ad
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        // Always discards the current interstitial for a new one from createInterstitial before
        // requesting, so each load has its own listener.
        interstitialAd = createInterstitial();
        c_2 request = new c_2.a()
                .c("android_studio:ad_template")
                .a();
        interstitialAd.a(request);
    }

    private void checkAnswer() {
        // Scores by exact string match, so spacing and sign placement matter: for the answer
        // "3x(x-4)", typing "3x(x-4)" counts, while "3x(x+-4)" is wrong. On success the problem is
        // replaced and the input cleared; on failure the input stays for editing.
        if ((answer.length() == userAnswer.length()) && (userAnswer.toString().equals(answer))) {
            incrementCorrect();
            showToast("Good job.");
            generateProblem(maxNumber);
            showProblem(problem);
            userAnswer.setLength(0);
            userAnswerView.setText(userAnswer);
        }
        else {
            showToast("Sorry wrong answer.  Try Again.");
            incrementWrong();
        }
    }

    private void incrementWrong() {
        wrongCount++;
        wrongView.setText(String.valueOf(wrongCount));
    }

    private void incrementCorrect() {
        correctCount++;
        correctView.setText(String.valueOf(correctCount));
    }

    /**
     * Used by every keypad key, not only the digits, so parentheses, x and the signs count toward
     * the same length limit.
     */
    private boolean canAddDigit() {
        if (userAnswer.length() > maxAnswerLength) {
            return false;
        }
        else {
            return true;
        }
    }

    public void maybeShowInterstitial(int odds) {
        if (showAd) {
            // nextInt(odds)+1 equals 1 with chance 1/odds: odds 20 gives 5% and odds 16 gives
            // 6.25%. odds must be positive, and nothing happens while showAd is false.
            if (new Random().nextInt(odds)+1==1) {
                showInterstitial();
            }
        }
    }

    public void removeAdView() {
        adsContainer = findViewById(R.id.adsContainer);
        // The banner leaves its container, but adView still refers to it, so onPause, onResume and
        // onDestroy keep calling it.
        adsContainer.removeView(findViewById(R.id.adView));
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Leaving settings with the back key sets no result there, so it arrives as
        // RESULT_CANCELED and changes nothing; both exits of AnswerActivity return RESULT_OK.
        if (result == RESULT_CANCELED) {
            //Nothing to do.  The user canceled the modification.
        }
        else {
            switch (requestCode) {
                case 2:
                    // Request 2 comes from showAnswer. A revealed answer is never scored: the
                    // problem is replaced and the input cleared whenever answerWatched comes back
                    // true.
                    if (data.getBooleanExtra("answerWatched", false)) {
                        generateProblem(maxNumber);
                        showProblem(problem);
                        userAnswer.setLength(0);
                        userAnswerView.setText(userAnswer);
                    }
                    break;
                case 1:
                    // Request 1 comes from showSettings, whose Enter handler always puts
                    // maxNumber, so the default of 10 is not reached from that screen. An
                    // unchanged maximum keeps the current problem and the typed input.
                    int newMaxNumber = data.getIntExtra("maxNumber", 10);
                    if (newMaxNumber != maxNumber) {
                        maxNumber = newMaxNumber;
                        generateProblem(maxNumber);
                        showProblem(problem);
                        userAnswer.setLength(0);
                        userAnswerView.setText(userAnswer);
                    }
                    // True gives a 1-in-15 interstitial chance right after settings closes; false
                    // removes the banner, and SettingsActivity sets false only after its rewarded
                    // video pays out.
                    showAd = data.getBooleanExtra("showAd", true);
                    if (showAd) {
                        maybeShowInterstitial(15);
                    }
                    else {
                        removeAdView();
                    }
                    break;
                default:
            }
        }
    }

    /**
     * The banner is paused while this screen is hidden and destroyed with it: b() pauses, c()
     * resumes and a() destroys.
     */
    @Override
    protected void onPause() {
        adView.b();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.c();
    }

    @Override
    protected void onDestroy() {
        adView.a();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Button btn1;
        Button btn2;
        Button btn3;
        Button btn4;
        Button btn5;
        Button btn6;
        Button btn7;
        Button btn8;
        Button btn9;
        Button btn0;
        Button btnEnter;
        Button btnDelete;
        Button btnOpenParen;
        Button btnCloseParen;
        Button btnX;
        Button btnPlus;
        Button btnMinus;
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);
        btn8 = findViewById(R.id.btn8);
        btn9 = findViewById(R.id.btn9);
        btn0 = findViewById(R.id.btn0);
        btnEnter = findViewById(R.id.btnEnter);
        btnDelete = findViewById(R.id.btnDelete);
        btnOpenParen = findViewById(R.id.btnOpenParenth);
        btnCloseParen = findViewById(R.id.btnCloseParenth);
        btnX = findViewById(R.id.btnX);
        btnPlus = findViewById(R.id.btnPlus);
        btnMinus = findViewById(R.id.btnMinus);
        userAnswerView = findViewById(R.id.textUserAnswer);
        correctView = findViewById(R.id.textCorrect);
        wrongView = findViewById(R.id.textWrong);
        userAnswerView.setText("");
        correctView.setText("");
        wrongView.setText("");
        // Counts and maximum start over on each onCreate; nothing here restores them from
        // savedInstanceState.
        correctCount = 0;
        wrongCount = 0;
        maxNumber = 20;
        // maxNumber has to be set before this first call, since the sampling range comes from it.
        generateProblem(maxNumber);
        showProblem(problem);
        showAd = true;
        // This instance is replaced at once by loadInterstitial, which builds and loads its own;
        // the launch then has a 1-in-25 chance of showing it, and showInterstitial falls back to a
        // load when a() returns false.
        interstitialAd = createInterstitial();
        loadInterstitial();
        maybeShowInterstitial(25);
        adView = findViewById(R.id.adView);
        c_2 adRequest = new c_2.a().a();
        adView.a(adRequest);

        // Each keypad key appends its character only while canAddDigit allows, then shows the
        // whole buffer; inserting at length() is an append.
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "0"));
                }
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "1"));
                }
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "2"));
                }
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "3"));
                }
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "4"));
                }
            }
        });

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "5"));
                }
            }
        });

        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "6"));
                }
            }
        });

        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "7"));
                }
            }
        });

        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "8"));
                }
            }
        });

        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "9"));
                }
            }
        });

        btnOpenParen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "("));
                }
            }
        });

        btnCloseParen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), ")"));
                }
            }
        });

        btnX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "x"));
                }
            }
        });

        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "+"));
                }
            }
        });

        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAddDigit()) {
                    userAnswerView.setText(userAnswer.insert(userAnswer.length(), "-"));
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On an empty buffer nothing is removed, but the view is still refreshed and each
                // press carries a 1-in-16 interstitial chance.
                if (userAnswer != null && userAnswer.length() > 0) {
                    userAnswer.setLength(userAnswer.length()-1);
                }
                userAnswerView.setText(userAnswer);
                maybeShowInterstitial(16);
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty buffer gets a prompt instead of a check; either way each press
                    // carries a 1-in-20 interstitial chance.
                    if (userAnswer != null && userAnswer.length() > 0) {
                        checkAnswer();
                    }
                    else {
                        showToast("Please enter a number.");
                    }
                } catch (NumberFormatException nfe) {
                    showToast("Please enter a number.");
                }
                maybeShowInterstitial(20);
            }
        });
    }

    public void showAnswer(View view) {
        // Passes the current problem and answer; the reply returns to onActivityResult under
        // request code 2.
        Intent intent = new Intent(this, AnswerActivity.class);
        intent.putExtra("problem", problem);
        intent.putExtra("answer", answer);
        startActivityForResult(intent, 2);
    }

    public void showSettings(View view) {
        // Sends the current maximum and ad flag so the settings screen starts from them; the reply
        // returns under request code 1.
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("maxNumber", maxNumber);
        intent.putExtra("showAd", showAd);
        startActivityForResult(intent, 1);
    }
}
