/*
 * Tests the inverse search screen, which takes a conjugated form and lists the verbs, tenses and
 * persons it can come from. Every test reaches the screen the way a user does, through the main
 * screen's drawer, and builds the activity from the intent that drawer started. The search helper
 * types a form, presses the search button and idles before the result list is read, while cell
 * builds one row from the adapter to read a single column. The cases cover French labels, empty
 * and unmatched entries, jumping back to the main screen, and the night and tense-name
 * preferences.
 */
package com.jallelin.droidfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InverseSearchTest extends ScreenTestSupport {

    /** The inverse screen as the main screen's drawer opens it. */
    private static display_conjugue_inverse openFromTheDrawer() {
        LeConjugueur2Activity main = open(null);
        drawer(main, R.id.nav_inverse);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building from the drawer's own intent keeps whatever extras the main screen put on it.
        return Robolectric.buildActivity(display_conjugue_inverse.class, intent).setup().get();
    }

    private static ListView search(display_conjugue_inverse screen, String form) {
        ((EditText) screen.findViewById(R.id.vbEntryInverse)).setText(form);
        screen.findViewById(R.id.btnInverse).performClick();
        // Idling lets the work the click posted to the main looper finish before the list is
        // handed back.
        idle();
        return screen.findViewById(R.id.proposeList);
    }

    private static String cell(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row on every call, so reading one
        // cell never reuses another row's view.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "fr")
    public void aFormListsItsVerbTensesAndPersonsWithTheTranslation() {
        display_conjugue_inverse screen = openFromTheDrawer();
        ListView rows = search(screen, "hablamos");

        assertEquals("Recherche de hablamos", ShadowToast.getTextOfLatestToast());
        assertEquals("Verbes trouvés pour hablamos", text(screen, R.id.vbChoix));
        // hablamos is both a present and a preterite form, so it gives exactly two rows, with the
        // present first.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("hablar", cell(rows, 0, R.id.verbe));
        assertEquals("parler", cell(rows, 0, R.id.traduction));
        assertEquals("Indicativo presente", cell(rows, 0, R.id.temps));
        assertEquals("Indicativo pretérito perfecto simple", cell(rows, 1, R.id.temps));

        // Irregular forms reach their verbs, simple or compound.
        rows = search(screen, "tuve");
        assertEquals("tener", cell(rows, 0, R.id.verbe));
        assertEquals("Indicativo pretérito perfecto simple", cell(rows, 0, R.id.temps));
        // A compound form with an irregular participle still leads back to its infinitive.
        assertEquals("decir", cell(search(screen, "habíamos dicho"), 0, R.id.verbe));
    }

    @Test
    public void anEmptyEntryDoesNothingAndAFormMatchingNothingSaysSo() {
        display_conjugue_inverse screen = openFromTheDrawer();
        search(screen, "");
        // No toast at all shows that the empty entry stopped before any search ran.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.vbChoix));

        ListView rows = search(screen, "zzz");
        assertEquals("Aucun verbe trouvé pour zzz", text(screen, R.id.vbChoix));
        // An unmatched form still replaces the list, leaving it with zero rows rather than the
        // previous results.
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void clickingARowShowsThatVerbsConjugation() {
        display_conjugue_inverse screen = openFromTheDrawer();
        ListView rows = search(screen, "he comido");
        assertEquals("comer", cell(rows, 0, R.id.verbe));

        // Clicking a row starts the main screen; start builds that activity from the intent the
        // inverse screen recorded.
        click(rows, 0);
        LeConjugueur2Activity main = start(shadowOf(screen).getNextStartedActivity());
        assertTrue(text(main, R.id.vbInfinitif).startsWith("comer"));
        assertTrue(text(main, R.id.vbConjugInd1).contains("(yo) como\n"));
    }

    @Test
    public void nightColoursAndTenseNamesFollowThePreferences() {
        // Night mode and French tense names are stored before the screen is built, so both apply
        // from its first drawing.
        setPrefs("FAVORITE_MODE_NUIT", "1", "FAVORITE_TEMPS", "fr");
        display_conjugue_inverse screen = openFromTheDrawer();
        assertEquals(color(R.color.colorNightMode), background(screen, R.id.vbChoix));

        ListView rows = search(screen, "pido");
        assertEquals("pedir", cell(rows, 0, R.id.verbe));
        // Outside a French locale the tense moves to the translation column.
        assertEquals("Indicatif présent", cell(rows, 0, R.id.traduction));
    }
}
