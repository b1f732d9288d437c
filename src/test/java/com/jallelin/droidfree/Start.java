/*
 * Builds the app's main screen from the intent a user or a link would send, optionally submits a
 * verb, then prints what the screen shows. The form property is checked first and sends control to
 * the inverse-search screen instead. Otherwise the link property chooses between a VIEW intent and
 * the launcher intent, and the verb property types and submits a verb. The printed output follows
 * the visible view: the conjugation panes when the scroll view shows, else the rows of proposed
 * verbs.
 */
package com.jallelin.droidfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.verb.Conjugation;
import app.verb.VerbItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric (its host here) and prints what the screen shows. Not a test:
 * its name matches none of Surefire's test patterns, so only -Dtest=Start runs it:
 *   mvn -B test -Dtest=Start -Dverb=hablar        types the verb and presses Done
 *   mvn -B test -Dtest=Start -Dlink=https://conjugueur.example.org/conjugacionverbo/hablar_negation-question.html
 *   mvn -B test -Dtest=Start -Dform=hablamos      inverse search of a conjugated form
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // form wins over link and verb; when it is set, the main screen is never built.
        if (System.getProperty("form") != null) {
            inverse(System.getProperty("form"));
            return;
        }
        Context context = RuntimeEnvironment.getApplication();
        String link = System.getProperty("link");
        // Without a link this is the launcher's own intent, as when the app is opened from the
        // home screen.
        Intent intent = link == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        LeConjugueur2Activity activity = Robolectric.buildActivity(LeConjugueur2Activity.class, intent).setup().get();

        String verb = System.getProperty("verb");
        if (verb != null) {
            EditText entry = activity.findViewById(R.id.vbEntry);
            entry.setText(verb);
            entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // Handling Done may post work to the main looper; idle runs it so the toast and the
            // screen are settled before printing.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives null when no toast was shown, which prints as "[toast] null".
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }

        System.out.println(((TextView) activity.findViewById(R.id.vbInfinitif)).getText());
        // A visible scroll view is taken to mean a conjugation is shown; otherwise the proposal
        // list is printed.
        if (activity.findViewById(R.id.ScrollView01).getVisibility() == View.VISIBLE) {
            // Each mode's header and panes, in the layout's order.
            ViewGroup panes = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ScrollView01)).getChildAt(0);
            for (int i = 0; i < panes.getChildCount(); i++) {
                // Each child is cast to TextView, so a child of another kind throws
                // ClassCastException; children with empty text are skipped.
                CharSequence text = ((TextView) panes.getChildAt(i)).getText();
                if (text.length() > 0)
                    System.out.println(text + "\n");
            }
        } else {
            ListAdapter rows = ((ListView) activity.findViewById(R.id.proposeList)).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                VerbItem row = (VerbItem) rows.getItem(i);
                // Prints each proposal's verb and group, two spaces apart, in adapter order.
                System.out.println("  " + row.verb + "  " + row.group);
            }
        }
    }

    private void inverse(String form) {
        // Built with no intent, so the inverse screen starts empty before the form is typed.
        display_conjugue_inverse screen = Robolectric.buildActivity(display_conjugue_inverse.class).setup().get();
        ((EditText) screen.findViewById(R.id.vbEntryInverse)).setText(form);
        // performClick runs the button's click listener at once; idle then runs whatever that
        // listener posted.
        screen.findViewById(R.id.btnInverse).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println(((TextView) screen.findViewById(R.id.vbChoix)).getText());
        ListAdapter rows = ((ListView) screen.findViewById(R.id.proposeList)).getAdapter();
        // The null check makes the loop print nothing when the list has no adapter.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            Conjugation row = (Conjugation) rows.getItem(i);
            // The translation column is added only when non-empty, and the code assumes
            // translation is never null.
            System.out.println("  " + row.verb + " | " + row.conjugated + " | " + row.tense + " | " + row.person
                    + (row.translation.isEmpty() ? "" : " | " + row.translation));
        }
    }
}
