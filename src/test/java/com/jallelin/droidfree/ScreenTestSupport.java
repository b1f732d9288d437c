/*
 * Gives the screen tests one way to start the main conjugation activity under Robolectric, act on
 * it as a user would, and read back what it shows. Every gesture helper ends with idle, so work
 * the activity posts to the main looper has finished before a test reads the screen. The
 * activity's static fields are reset around each test, because they outlive any one activity and
 * would otherwise carry night mode, favourites or text size from one test into the next.
 */
package com.jallelin.droidfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.verb.VerbItem;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starting the screens, the user's gestures and reading the screen, for the screen tests. */
abstract class ScreenTestSupport {

    /**
     * Runs both before and after each test, so a test starts from these values even when the one
     * before it failed midway.
     */
    @Before
    @After
    public void resetStaticState() {
        LeConjugueur2Activity.mode_nuit = false;
        LeConjugueur2Activity.favoriteVbs = "";
        LeConjugueur2Activity.tailleText = 12;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Takes key and value pairs in turn: setPrefs("a", "1", "b", "2") stores a=1 and b=2, as
     * strings only; an odd count reads past the end and throws ArrayIndexOutOfBoundsException.
     */
    static void setPrefs(String... keyValues) {
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < keyValues.length; i += 2)
            editor.putString(keyValues[i], keyValues[i + 1]);
        // commit writes synchronously, so the values are in the store that prefs reads before the
        // caller starts a screen.
        editor.commit();
    }

    static LeConjugueur2Activity start(Intent intent) {
        // setup drives create, start, resume and visible, so the returned activity already has its
        // views and has handled the intent.
        return Robolectric.buildActivity(LeConjugueur2Activity.class, intent).setup().get();
    }

    /** The main screen on a verb (through the "aucun" extra), or as launched when verb is null. */
    static LeConjugueur2Activity open(String verb) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeConjugueur2Activity.class);
        return start(verb == null ? intent : intent.putExtra("aucun", verb));
    }

    static EditText entry(LeConjugueur2Activity a) { return a.findViewById(R.id.vbEntry); }

    static void type(LeConjugueur2Activity a, String text) {
        entry(a).setText(text);
        idle();
    }

    /** Types the text and presses Done. */
    static void done(LeConjugueur2Activity a, String text) {
        type(a, text);
        // Sends Done to the field's editor action handling as the keyboard would, since the test
        // has no keyboard.
        entry(a).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    static void menu(LeConjugueur2Activity a, int itemId) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static void drawer(LeConjugueur2Activity a, int itemId) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        // Calls the activity's listener directly rather than tapping the drawer, so the drawer
        // need not be open.
        a.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        idle();
    }

    static void click(ListView list, int position) {
        // performItemClick needs a row view, so one is built from the adapter with no recycled
        // view; the position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** The verbs of the main screen's list, in order. */
    static List<String> rows(LeConjugueur2Activity a) {
        ListAdapter adapter = ((ListView) a.findViewById(R.id.proposeList)).getAdapter();
        List<String> verbs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            verbs.add(((VerbItem) adapter.getItem(i)).verb);
        return verbs;
    }

    /**
     * The newest alert dialog Robolectric saw shown, or null when none was shown.
     */
    static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    static String message(AlertDialog d) { return shadowOf(d).getMessage().toString(); }

    /**
     * Works only where the background is a plain ColorDrawable; any other drawable throws
     * ClassCastException.
     */
    static int background(Activity a, int id) { return ((ColorDrawable) a.findViewById(id).getBackground()).getColor(); }

    static int color(int res) { return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res); }

    /**
     * Converts an sp size to pixels with the test display's metrics, for comparing with pixel
     * sizes such as TextView.getTextSize.
     */
    static float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    /**
     * Runs every task now queued on the main looper, so work a gesture posted is done before the
     * caller reads the screen.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
}
