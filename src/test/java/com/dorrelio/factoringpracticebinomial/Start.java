/*
 * Runs the app as a text program: main runs this class through JUnitCore so that Robolectric's
 * runner hosts run(). run reads standard input line by line, clicking the visible button with that
 * exact text or pressing Back on the top activity, and prints the screen after each input.
 * Activities started for a result are pushed on a stack alongside their requests. When the top one
 * finishes, it is popped and its result goes to the one below under the popped request's code. The
 * program stops when the last activity finishes or input ends.
 */
package com.dorrelio.factoringpracticebinomial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: runs the app under Robolectric, its host here. Each line of standard input
 * is a tap on the visible button with that text, or "back"; the screen is printed after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // Set before runClasses so the Robolectric runner reads it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exits with 0 only if run passed; any exception in run is printed with its trace on
        // standard error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Deque<Activity> activities = new ArrayDeque<>();
        // requests always holds one fewer element than activities: each one is the request that
        // started the activity above it.
        Deque<IntentForResult> requests = new ArrayDeque<>();
        activities.push(Robolectric.buildActivity(MainActivity.class).setup().get());
        print(activities.peek());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String tap = line.trim();
            Activity top = activities.peek();
            // Cleared before each input so the printout shows only a toast raised by this tap.
            ShadowToast.reset();
            if (tap.equals("back")) {
                top.onBackPressed();
            } else {
                View button = find(top.findViewById(android.R.id.content), tap);
                if (button == null) {
                    System.out.println("No visible button \"" + tap + "\"");
                    continue;
                }
                button.performClick();
            }
            // A started activity takes precedence, so a tap that both starts one and finishes is
            // handled as a start only.
            IntentForResult request = shadowOf(top).getNextStartedActivityForResult();
            if (request != null) {
                Class<?> type = Class.forName(request.intent.getComponent().getClassName());
                activities.push(Robolectric.buildActivity(type.asSubclass(Activity.class), request.intent).setup().get());
                requests.push(request);
            } else if (top.isFinishing()) {
                activities.pop();
                if (activities.isEmpty()) {
                    System.out.println(top.getClass().getSimpleName() + " finished");
                    return;
                }
                // Delivers the result under the code of the request that started the popped
                // activity.
                shadowOf(activities.peek()).callOnActivityResult(requests.pop().requestCode,
                        shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
            // Prints whichever activity is now on top, with any toast this input raised.
            print(activities.peek());
        }
    }

    /**
     * Depth-first search in child order that returns the first match. An invisible view returns
     * null before its children are visited, so a hidden group hides all its buttons. Only the
     * input line is trimmed; the button text must match it exactly.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        StringBuilder buttons = new StringBuilder();
        // The content root is a ViewGroup, so its closing flush prints any buttons still gathered.
        print(activity.findViewById(android.R.id.content), buttons);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Prints each visible text on a line of its own, and the buttons of a row together. */
    private static void print(View view, StringBuilder buttons) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button extends TextView, so this branch must come first or buttons would print as plain
        // text.
        if (view instanceof Button) {
            buttons.append('[').append(((Button) view).getText()).append("] ");
        } else if (view instanceof TextView) {
            // Buttons gathered before a text are printed first, so the output keeps screen order.
            flush(buttons);
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), buttons);
        }
        // Flushing at the end of each group keeps buttons from different rows, e.g. "[1] [2] [3]",
        // on separate lines.
        if (view instanceof ViewGroup) {
            flush(buttons);
        }
    }

    private static void flush(StringBuilder buttons) {
        if (buttons.length() > 0) {
            System.out.println(buttons.toString().trim());
            buttons.setLength(0);
        }
    }
}
