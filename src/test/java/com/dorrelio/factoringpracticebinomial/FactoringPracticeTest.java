/*
 * Drives MainActivity and the AnswerActivity and SettingsActivity it starts under Robolectric by
 * clicking their views, then checks texts, toasts, results and ad views. A fresh MainActivity is
 * built before each test. open clicks a button on it, keeps the started request in the started
 * field, and builds the child from that intent. returnFrom then hands the child's result back
 * under that request's code, so each child must be returned before the next open. answer reads the
 * expected answer from the intent extra and checks it against the shown problem with the two
 * patterns.
 */
package com.dorrelio.factoringpracticebinomial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.g;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app's jobs, from MainActivity's start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FactoringPracticeTest {
    /**
     * Matches a shown problem such as "Factor: 3x² - 12x", giving the coefficient 3, the sign "-"
     * and the magnitude 12 as groups 1 to 3.
     */
    private static final Pattern PROBLEM = Pattern.compile("Factor: (\\d+)x\u00B2 ([+-]) (\\d+)x");
    /**
     * Matches an answer such as "3x(x-4)"; group 2 keeps its sign, "-4", so parseInt yields a
     * negative factor directly.
     */
    private static final Pattern ANSWER = Pattern.compile("(\\d+)x\\(x([+-]\\d+)\\)");
    /**
     * The toast SettingsActivity must show for a maximum outside the bounds.
     */
    private static final String RANGE = "Maximum must be between 20 to 1000.";

    private MainActivity main;
    /**
     * Holds only the request from the latest open; answer reads its extras and returnFrom reuses
     * its request code.
     */
    private IntentForResult started;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view missing from the hierarchy counts as not shown, so assertFalse(shown(...)) passes
        // whether a view is hidden or removed.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Taps the keypad key for each character; both screens share the digit ids. */
    private static void type(Activity activity, String keys) {
        String symbols = "()x+-";
        int[] symbolIds = {R.id.btnOpenParenth, R.id.btnCloseParenth, R.id.btnX, R.id.btnPlus, R.id.btnMinus};
        int[] digitIds = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6,
                R.id.btn7, R.id.btn8, R.id.btn9};
        for (char key : keys.toCharArray()) {
            // Digits index by value, e.g. '7' gives btn7; other keys use their position in
            // symbols, e.g. '+' is 3, giving btnPlus. Any other character gives index -1 and
            // throws.
            int id = Character.isDigit(key) ? digitIds[key - '0'] : symbolIds[symbols.indexOf(key)];
            activity.findViewById(id).performClick();
        }
    }

    private static void tap(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    /** Taps a button of MainActivity and opens the activity that it starts, with its intent. */
    private <T extends Activity> T open(int button, Class<T> type) {
        main.findViewById(button).performClick();
        // The started request is taken from main's shadow so its request code can later be paired
        // with the child's result.
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Building the child from the captured intent lets it read the extras exactly as main sent
        // them.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands a finished child's result back to MainActivity, as Android does. */
    private void returnFrom(Activity child) {
        // A result is only read once the child has finished, so a Back or Enter that failed to
        // finish it fails here first.
        assertTrue(child.isFinishing());
        shadowOf(main).callOnActivityResult(started.requestCode, shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** The answer that showAnswer hands on, after checking that it factors the problem shown. */
    private String answer(int max) {
        // Example: "Factor: 3x² - 12x" with answer "3x(x-4)" gives a = 3 and b = -4; a·b = -12
        // matches parseInt("-" + "12"). The rules are a ≥ 2, |b| ≥ 2, a ≠ b and |a·b| ≤ max.
        AnswerActivity answerActivity = open(R.id.btnAnswer, AnswerActivity.class);
        String answer = started.intent.getStringExtra("answer");
        Matcher problem = PROBLEM.matcher(text(main, R.id.textProblem));
        Matcher factors = ANSWER.matcher(answer);
        assertTrue(problem.matches() && factors.matches());
        int a = Integer.parseInt(factors.group(1));
        int b = Integer.parseInt(factors.group(2));
        assertTrue(a >= 2 && Math.abs(b) >= 2 && a != b && Math.abs(a * b) <= max);
        assertEquals(a, Integer.parseInt(problem.group(1)));
        assertEquals(a * b, Integer.parseInt(problem.group(2) + problem.group(3)));
        // Leaving without watching keeps main's problem and input, so callers can type the
        // returned answer straight after.
        answerActivity.onBackPressed();
        returnFrom(answerActivity);
        return answer;
    }

    private SettingsActivity setMaximum(String maximum) {
        SettingsActivity settings = open(R.id.btnSettings, SettingsActivity.class);
        // Four deletes clear any prefilled value, since this keypad holds at most four digits.
        tap(settings, R.id.btnDelete, 4);
        type(settings, maximum);
        // Enter either finishes with a result or toasts RANGE; callers check which.
        settings.findViewById(R.id.btnEnter).performClick();
        return settings;
    }

    @Test
    public void startShowsAProblemBlankCountersAndABanner() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertTrue(PROBLEM.matcher(text(main, R.id.textProblem)).matches());
        assertEquals("", text(main, R.id.textUserAnswer));
        assertEquals("", text(main, R.id.textCorrect));
        assertEquals("", text(main, R.id.textWrong));
        assertNotNull(main.findViewById(R.id.adView));
    }

    @Test
    public void keypadAppendsUpTo21CharactersAndDeleteDropsTheLast() {
        // Fifteen keys, one of each, leave the whole string shown.
        type(main, "0123456789x()+-");
        assertEquals("0123456789x()+-", text(main, R.id.textUserAnswer));
        tap(main, R.id.btnDelete, 1);
        assertEquals("0123456789x()+", text(main, R.id.textUserAnswer));
        // Only 21 characters fit: the 14 already shown plus "1234567"; the remaining three taps
        // are dropped.
        type(main, "1234567890");
        assertEquals("0123456789x()+1234567", text(main, R.id.textUserAnswer));
        // Twenty-two deletes on 21 characters show that a delete on empty input leaves "" without
        // failing.
        tap(main, R.id.btnDelete, 22);
        assertEquals("", text(main, R.id.textUserAnswer));
    }

    @Test
    public void enterCountsCorrectWrongAndEmpty() {
        // Empty input gives its own toast and does not count as wrong.
        main.findViewById(R.id.btnEnter).performClick();
        assertEquals("Please enter a number.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main, R.id.textWrong));

        type(main, "x");
        main.findViewById(R.id.btnEnter).performClick();
        assertEquals("Sorry wrong answer.  Try Again.", ShadowToast.getTextOfLatestToast());
        // A wrong answer raises the wrong count to 1 but leaves the input in place; a correct one
        // clears it.
        assertEquals("1", text(main, R.id.textWrong));
        assertEquals("x", text(main, R.id.textUserAnswer));

        // Removes the "x" so that only the real answer is entered.
        tap(main, R.id.btnDelete, 1);
        // 20 is the starting maximum that settings shows prefilled.
        type(main, answer(20));
        main.findViewById(R.id.btnEnter).performClick();
        assertEquals("Good job.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(main, R.id.textCorrect));
        assertEquals("", text(main, R.id.textUserAnswer));
    }

    @Test
    public void problemsFollowTheRulesAndTheirAnswersCount() {
        // Fifty problems under the starting maximum of 20; each one's answer is checked by answer
        // and counted.
        for (int i = 1; i <= 50; i++) {
            type(main, answer(20));
            main.findViewById(R.id.btnEnter).performClick();
            assertEquals(String.valueOf(i), text(main, R.id.textCorrect));
        }
        // Fifty more under a maximum of 1000; the total of 100 and a blank wrong count show every
        // answer was accepted.
        returnFrom(setMaximum("1000"));
        for (int i = 0; i < 50; i++) {
            type(main, answer(1000));
            main.findViewById(R.id.btnEnter).performClick();
        }
        assertEquals("100", text(main, R.id.textCorrect));
        assertEquals("", text(main, R.id.textWrong));
    }

    @Test
    public void answerShowsAfterTheVideoAndAWatchedAnswerDealsANewProblem() {
        String problem = text(main, R.id.textProblem);
        // Input typed before opening the answer screen shows whether it survives a return without
        // watching.
        type(main, "2x");
        AnswerActivity unwatched = open(R.id.btnAnswer, AnswerActivity.class);
        assertEquals(problem, text(unwatched, R.id.txtProblem));
        // The answer stays blank until the video is watched.
        assertEquals("", text(unwatched, R.id.txtAnswer));
        unwatched.onBackPressed();
        returnFrom(unwatched);
        assertEquals(problem, text(main, R.id.textProblem));
        assertEquals("2x", text(main, R.id.textUserAnswer));

        AnswerActivity watched = open(R.id.btnAnswer, AnswerActivity.class);
        watched.findViewById(R.id.btnWatchAnswer).performClick();
        // Watching fills in the answer and hides both the Watch button and the video text.
        assertEquals("Answer: " + started.intent.getStringExtra("answer"), text(watched, R.id.txtAnswer));
        assertFalse(shown(watched, R.id.btnWatchAnswer) || shown(watched, R.id.textVideo));
        // Leaving through backBtn after watching clears main's input; only the blank input is
        // checked here.
        watched.findViewById(R.id.backBtn).performClick();
        returnFrom(watched);
        assertEquals("", text(main, R.id.textUserAnswer));
    }

    @Test
    public void settingsKeypadTakesUpToFourDigits() {
        SettingsActivity settings = open(R.id.btnSettings, SettingsActivity.class);
        // Settings opens showing the current maximum, 20 at start.
        assertEquals("20", text(settings, R.id.textMaximum));
        type(settings, "123");
        // "20" plus "1" and "2" fills the four places, so "3" is dropped.
        assertEquals("2012", text(settings, R.id.textMaximum));
        // Five deletes on four digits also show that an extra delete on empty is harmless.
        tap(settings, R.id.btnDelete, 5);
        assertEquals("", text(settings, R.id.textMaximum));
        settings.findViewById(R.id.btnEnter).performClick();
        assertEquals("Please enter a number.", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void settingsTakes20To1000AndRefusesTheRest() {
        // 19 and 1001 lie just outside the accepted range, and 20 and 1000 are its two bounds.
        for (String refused : new String[] {"19", "1001"}) {
            SettingsActivity settings = setMaximum(refused);
            assertEquals(RANGE, ShadowToast.getTextOfLatestToast());
            assertFalse(settings.isFinishing());
        }
        for (String taken : new String[] {"20", "1000"}) {
            SettingsActivity settings = setMaximum(taken);
            assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
            // The default of 0 lies outside the accepted range, so a missing extra cannot pass.
            assertEquals(Integer.parseInt(taken), shadowOf(settings).getResultIntent().getIntExtra("maxNumber", 0));
        }
    }

    @Test
    public void aChangedMaximumDealsANewProblemAndTheSameOrBackKeepsIt() {
        String problem = text(main, R.id.textProblem);
        type(main, "3");
        // Entering the unchanged maximum of 20 keeps the problem and the typed "3".
        returnFrom(setMaximum("20"));
        SettingsActivity back = open(R.id.btnSettings, SettingsActivity.class);
        // The field shows "20", so this makes "200"; leaving by Back must apply nothing.
        type(back, "0");
        back.onBackPressed();
        returnFrom(back);
        assertEquals(problem, text(main, R.id.textProblem));
        assertEquals("3", text(main, R.id.textUserAnswer));

        // A changed maximum clears the input, and reopening settings shows 500, so main keeps the
        // new value and passes it on.
        returnFrom(setMaximum("500"));
        assertEquals("", text(main, R.id.textUserAnswer));
        assertEquals("500", text(open(R.id.btnSettings, SettingsActivity.class), R.id.textMaximum));
    }

    @Test
    public void watchingInSettingsTurnsAdsOffOnlyThroughEnter() {
        // Watching and then leaving by Back keeps main's banner; only Enter carries the choice
        // back.
        SettingsActivity backed = open(R.id.btnSettings, SettingsActivity.class);
        backed.findViewById(R.id.btnWatch).performClick();
        backed.onBackPressed();
        returnFrom(backed);
        assertNotNull(main.findViewById(R.id.adView));

        SettingsActivity settings = open(R.id.btnSettings, SettingsActivity.class);
        // Before watching, the Watch button is shown and the settings banner exists.
        assertTrue(shown(settings, R.id.btnWatch) && settings.findViewById(R.id.adView2) != null);
        settings.findViewById(R.id.btnWatch).performClick();
        assertFalse(shown(settings, R.id.btnWatch) || shown(settings, R.id.textVideo));
        // Watching removes the settings banner from the hierarchy, not just hides it.
        assertNull(settings.findViewById(R.id.adView2));
        settings.findViewById(R.id.btnEnter).performClick();
        returnFrom(settings);
        assertNull(main.findViewById(R.id.adView));

        // With ads off, a reopened settings screen shows no Watch button and no banner, and Enter
        // keeps main's banner removed.
        SettingsActivity again = open(R.id.btnSettings, SettingsActivity.class);
        assertFalse(shown(again, R.id.btnWatch) || shown(again, R.id.textVideo));
        assertNull(again.findViewById(R.id.adView2));
        again.findViewById(R.id.btnEnter).performClick();
        returnFrom(again);
        assertNull(main.findViewById(R.id.adView));
    }

    @Test
    public void aShownInterstitialIsLoadedAnewOnlyWhileAdsAreOn() {
        // Reads the private interstitialAd field by reflection; in the stubbed g, a() reports
        // loaded and b() shows the ad and clears that flag.
        g shownAd = ReflectionHelpers.getField(main, "interstitialAd");
        main.maybeShowInterstitial(1);
        g loadedAd = ReflectionHelpers.getField(main, "interstitialAd");
        assertFalse(shownAd.a());
        // With ads on, the shown ad is no longer loaded and the field holds a new, loaded object.
        assertNotSame(shownAd, loadedAd);
        assertTrue(loadedAd.a());

        SettingsActivity settings = open(R.id.btnSettings, SettingsActivity.class);
        settings.findViewById(R.id.btnWatch).performClick();
        settings.findViewById(R.id.btnEnter).performClick();
        returnFrom(settings);
        main.maybeShowInterstitial(1);
        // With ads off, the same object remains and is still loaded, so under the stubbed g it was
        // neither shown nor replaced.
        assertSame(loadedAd, ReflectionHelpers.getField(main, "interstitialAd"));
        assertTrue(loadedAd.a());
    }
}
