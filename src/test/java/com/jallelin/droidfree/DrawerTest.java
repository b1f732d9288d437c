/*
 * Drives each entry of the main screen's navigation drawer under Robolectric and checks where it
 * leads: the home proposals, the inverse search, favourites, the settings round trip, clearing the
 * history, and the outside pages for the website and the store. Each test opens the main activity
 * through the helpers inherited from ScreenTestSupport, picks a drawer item, then asserts on
 * views, the next started intent, a shown dialog or the saved preferences. Tests that cross
 * screens read the intent the first activity started and build the next activity from it by hand.
 */
package com.jallelin.droidfree;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends ScreenTestSupport {

    @Test
    public void homeShowsTheProposalsAndClosesTheDrawer() {
        LeConjugueur2Activity a = open("comer");
        DrawerLayout layout = a.findViewById(R.id.drawer_layout);
        // Opening without animation leaves the drawer fully open at once, so the final assertion
        // shows that the home item closed it rather than that it never opened.
        layout.openDrawer(GravityCompat.START, false);

        drawer(a, R.id.nav_home);
        assertEquals(a.getString(R.string.hello), text(a, R.id.vbInfinitif));
        // The conjugation area is expected to be INVISIBLE rather than GONE while the proposals
        // list fills the screen.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ScrollView01).getVisibility());
        assertFalse(rows(a).isEmpty());

        // Let the closing slide run its course (Robolectric draws nothing, so no frame scrolls it).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll moves the drawer's scroller to the position the idled time reaches;
        // without it the drawer stays where it started sliding and isDrawerOpen would still report
        // true.
        layout.computeScroll();
        // Idling runs the callbacks posted once the slide ends, so the drawer's open state is
        // settled before it is read.
        idle();
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void inverseOpensTheInverseSearch() {
        LeConjugueur2Activity a = open(null);
        drawer(a, R.id.nav_inverse);
        // The inverse screen is identified only by the class name in the started intent's
        // component; the activity itself is not built here.
        assertEquals(display_conjugue_inverse.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesListsThemWithTheirStar() {
        // Favourites are kept as one semicolon-separated string, and the list keeps that order:
        // ser, then comer.
        setPrefs("FAVORITE_VB", "ser;comer");
        LeConjugueur2Activity a = open(null);
        drawer(a, R.id.nav_favorite);

        assertEquals(a.getString(R.string.nav_favorite), text(a, R.id.vbInfinitif));
        assertTrue(a.findViewById(R.id.vbInfinitif).isShown());
        assertEquals(asList("ser", "comer"), rows(a));
        ListView list = a.findViewById(R.id.proposeList);
        // Row 1 is comer; its view is built directly from the adapter with a null convertView, so
        // the star is read without any layout pass.
        View star = list.getAdapter().getView(1, null, list).findViewById(R.id.vbFavoriImg);
        assertEquals(View.VISIBLE, star.getVisibility());
    }

    @Test
    public void aSettingChosenOnTheSettingsScreenShowsOnReturn() {
        LeConjugueur2Activity before = open(null);
        // Showing a verb first lets the test check that the screen comes back on that same verb
        // after settings.
        done(before, "comer");
        drawer(before, R.id.nav_settings);
        // Settings is started for a result; the recorded intent both builds the settings activity
        // and later carries the result back to the main screen.
        Intent intent = shadowOf(before).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        // Tap "Mode nuit", then "Nuit".
        click(settings.findViewById(android.R.id.list), 0);
        AlertDialog choice = dialog();
        shadowOf(choice).clickOnItem(1);
        // ListPreference posts its dismissal on the dialog's decor view, which Robolectric never
        // attaches; dismissing runs the same close that saves the choice.
        choice.dismiss();
        idle();
        // Item 1 of the choice dialog is stored as the string "1" under FAVORITE_MODE_NUIT.
        assertEquals("1", prefs().getString("FAVORITE_MODE_NUIT", null));

        // Even a cancelled result makes the main screen finish and start itself again, which is
        // how the changed setting reaches it.
        shadowOf(before).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertTrue(before.isFinishing());
        // Back on the same verb, drawn with the settings.
        LeConjugueur2Activity after = start(shadowOf(before).getNextStartedActivity());
        assertEquals(color(R.color.colorNightBackground), background(after, R.id.linearLayout));
        assertTrue(text(after, R.id.vbConjugInd1).contains("(yo) como"));
    }

    @Test
    public void deleteEmptiesTheHistoryBackToTheDefaults() {
        LeConjugueur2Activity a = open("comer");
        menu(a, R.id.freq);
        // After one conjugation the frequency list starts with the verb just shown.
        assertEquals("comer", rows(a).get(0));

        drawer(a, R.id.nav_delete);
        menu(a, R.id.freq);
        // Once the history is cleared, the frequent list falls back to a fixed default set in
        // exactly this order.
        assertEquals(asList("venir", "tener", "pedir", "oír", "ir", "estar", "dar", "amar", "ser", "haber"), rows(a));
    }

    @Test
    public void websiteOpensTheShownVerbsPage() {
        LeConjugueur2Activity a = open("comer");
        drawer(a, R.id.nav_website);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page address is built from the verb on screen, so it ends with the shown verb's
        // name.
        assertEquals("https://conjugueur.example.org/conjugaisonverbeespagnol/comer.html", page.getDataString());
    }

    @Test
    public void infoShowsTheInformationDialog() {
        LeConjugueur2Activity a = open(null);
        drawer(a, R.id.nav_info);
        assertTrue(dialog().isShowing());
        // Only the start is matched, because the dialog's message continues past main_info1.
        assertTrue(message(dialog()).startsWith(a.getString(R.string.main_info1)));
    }

    @Test
    public void buyOpensTheStorePage() {
        LeConjugueur2Activity a = open(null);
        drawer(a, R.id.nav_buy);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store address comes from the store_url resource rather than from the shown verb.
        assertEquals(a.getString(R.string.store_url), store.getDataString());
    }
}
