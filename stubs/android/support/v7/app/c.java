package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base class under its shrunk name, which no served
 * package holds. The activities call only Activity's members of it.
 */
public class c extends Activity {
}
