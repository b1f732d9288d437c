/*
 * Exercises the main conjugation screen from start to finish under Robolectric: launching,
 * entering a verb by keyboard, icon, list or autocomplete popup, the column and appearance
 * preferences, proposals for unknown input, history and favourites, the tense-name language, the
 * toolbar dialogs and variants, links, speech and advert pacing. Most tests open the screen
 * through the inherited helpers, act on a view or menu item, then check the four conjugation
 * panes, the proposal rows, the latest toast, a dialog or the stored preferences. Preferences are
 * written before the screen opens, and reopening is how a changed preference is seen. A reflective
 * filter driver and a text-to-speech shadow that keeps speaking until stopped support two special
 * cases.
 */
package com.jallelin.droidfree;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.verb.VerbItem;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LeConjugueur2ActivityTest extends ScreenTestSupport {

    @Test
    public void launcherIntentShowsTheProposalsList() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A non-null launch intent shows that the manifest declares a launcher entry for the
        // package.
        assertNotNull(launcher);

        LeConjugueur2Activity activity = Robolectric.buildActivity(LeConjugueur2Activity.class, launcher).setup().get();

        ListView list = activity.findViewById(R.id.proposeList);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAdapter().getCount() > 0);
        idle();
        // The height is checked only after idling, once layout has run; a zero height would mean
        // the list is visible but collapsed.
        assertTrue(list.getHeight() > 0);

        View row = list.getAdapter().getView(0, null, list);
        assertFalse(((TextView) row.findViewById(R.id.verbe)).getText().toString().isEmpty());
    }

    @Test
    public void doneConjugatesInTwoColumnsByDayWithAToast() {
        LeConjugueur2Activity a = open(null);
        done(a, "hablar");

        assertEquals("Conjugaison de hablar", ShadowToast.getTextOfLatestToast());
        assertTrue(text(a, R.id.vbInfinitif).startsWith("hablar"));
        assertTrue(text(a, R.id.vbConjugInd1).contains("(yo) hablo\n"));
        assertTrue(text(a, R.id.vbConjugInd2).contains("(yo) he hablado"));
        // With the default two columns, the present goes in the first pane and the perfect in the
        // second, so the third stays empty.
        assertEquals("", text(a, R.id.vbConjugInd3));
        assertEquals(color(R.color.colorBackground), background(a, R.id.linearLayout));
    }

    @Test
    public void enterKeyOrTheSearchIconConjugates() {
        LeConjugueur2Activity a = open(null);
        type(a, "comer");
        // Enter on the entry field conjugates just as the done action does.
        entry(a).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(text(a, R.id.vbConjugInd1).contains("(yo) como\n"));

        type(a, "vivir");
        // A finger lifted over the icon at the right end of the field.
        EditText entry = entry(a);
        // Only ACTION_UP is sent, so the screen has to act on the lift alone, with no DOWN before
        // it.
        entry.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, entry.getRight() - 1, 10, 0));
        assertEquals("Conjugaison de vivir", ShadowToast.getTextOfLatestToast());
        assertTrue(text(a, R.id.vbConjugInd1).contains("(yo) vivo\n"));
    }

    @Test
    public void oneOrFourColumnsFromThePreferences() {
        setPrefs("FAVORITE_COLONNE", "1");
        LeConjugueur2Activity a = open("hablar");
        // With one column everything goes into the second pane and the first stays empty.
        assertEquals("", text(a, R.id.vbConjugInd1));
        assertTrue(text(a, R.id.vbConjugInd2).contains("(yo) hablo\n"));
        assertTrue(text(a, R.id.vbConjugInd2).contains("(yo) he hablado"));

        // The new value takes effect only on the freshly opened screen.
        setPrefs("FAVORITE_COLONNE", "4");
        a = open("hablar");
        // With four columns the imperfect reaches the third pane and the pluperfect the fourth.
        assertTrue(text(a, R.id.vbConjugInd3).contains("(yo) hablaba"));
        assertTrue(text(a, R.id.vbConjugInd4).contains("(yo) había hablado"));
    }

    @Test
    public void nightModeAndTextSizeComeFromThePreferences() {
        setPrefs("FAVORITE_MODE_NUIT", "1", "FAVORITE_TAILLE_TEXTE", "18");
        LeConjugueur2Activity a = open("hablar");

        assertEquals(color(R.color.colorNightBackground), background(a, R.id.linearLayout));
        // The panes use the chosen 18sp, and the infinitive heading is drawn 4sp larger, at 22sp.
        assertEquals(sp(18), ((TextView) a.findViewById(R.id.vbConjugInd1)).getTextSize(), 0.01f);
        assertEquals(sp(22), ((TextView) a.findViewById(R.id.vbInfinitif)).getTextSize(), 0.01f);
    }

    @Test
    public void anEmptyEntryDoesNothing() {
        LeConjugueur2Activity a = open(null);
        // frequent is the list at start and shown is the list after typing nothing, so both the
        // typing and the done action are checked to change nothing.
        java.util.List<String> frequent = rows(a);
        type(a, "");
        java.util.List<String> shown = rows(a);
        done(a, "");

        assertEquals(shown, rows(a));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ScrollView01).getVisibility());
        menu(a, R.id.freq);
        assertEquals(frequent, rows(a));
    }

    @Test
    public void anUnknownVerbShowsProposals() {
        LeConjugueur2Activity a = open(null);
        // com is not a verb, so proposals replace the conjugation, and they include verbs that
        // begin with those letters.
        done(a, "com");
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ScrollView01).getVisibility());
        assertTrue(rows(a).containsAll(asList("comedir", "comer", "comprar")));

        // A conjugated form: the verb it comes from.
        done(a, "tengo");
        assertTrue(rows(a).contains("tener"));

        // Nothing close to it: the common verbs.
        done(a, "hablr");
        // The fallback list has this exact fixed order, not the order of any match.
        assertEquals(asList("haber", "ser", "estar", "comer", "hablar", "hacer", "ir", "pedir", "poder",
                "poner", "querer", "saber", "salir"), rows(a));
    }

    @Test
    public void typingListsTheMatchingVerbsAndPickingOneConjugatesIt() {
        LeConjugueur2Activity a = open(null);
        type(a, "pens");
        // Exactly two verbs start with pens, in this order.
        assertEquals(asList("pensar", "pensionar"), rows(a));

        // Row 1 is pensionar, whose present shows its own forms.
        click(a.findViewById(R.id.proposeList), 1);
        assertTrue(text(a, R.id.vbConjugInd1).contains("(yo) pensiono\n"));
    }

    @Test
    public void pickingFromTheAutocompletePopupConjugates() throws ClassNotFoundException {
        LeConjugueur2Activity a = open(null);
        AutoCompleteTextView entry = (AutoCompleteTextView) entry(a);
        type(a, "pens");
        // The autocomplete adapter holds the same two matches as the list.
        assertEquals(2, entry.getAdapter().getCount());
        assertEquals("pensionar", ((VerbItem) entry.getAdapter().getItem(1)).verb);

        // Two searches run on the filter's thread before the first one's list is shown: each list
        // stays its own search's.
        Filter filter = ((Filterable) entry.getAdapter()).getFilter();
        Object com = filterStep(filter, "performFiltering", "com", null);
        Object pens = filterStep(filter, "performFiltering", "pens", null);
        // Publishing the older com results shows com's second match, comenzar, so each result set
        // belongs to its own search and is not replaced by the latest one.
        filterStep(filter, "publishResults", "com", com);
        assertEquals("comenzar", ((VerbItem) entry.getAdapter().getItem(1)).verb);
        // Publishing the pens results afterwards brings pensionar back.
        filterStep(filter, "publishResults", "pens", pens);
        assertEquals("pensionar", ((VerbItem) entry.getAdapter().getItem(1)).verb);

        entry.showDropDown();
        // Row 1 of the real popup list is pensionar, so the pick goes through the popup's own
        // click path.
        click(ShadowListPopupWindow.getLatestListPopupWindow().getListView(), 1);
        assertEquals("Conjugaison de pensionar", ShadowToast.getTextOfLatestToast());
        assertTrue(text(a, R.id.vbConjugInd1).contains("(yo) pensiono\n"));
    }

    /** A step of the filter: performFiltering runs on the filter's thread, publishResults on the main one. */
    private static Object filterStep(Filter filter, String step, String text, Object results) throws ClassNotFoundException {
        // FilterResults is a nested class looked up by name, so the reflective call gets the exact
        // parameter type of the protected publishResults.
        Class<?> resultsClass = Class.forName("android.widget.Filter$FilterResults");
        // A null results argument selects the one-argument performFiltering; any other value
        // selects the two-argument publishResults with those results.
        return results == null
                ? ReflectionHelpers.callInstanceMethod(filter, step, ClassParameter.from(CharSequence.class, text))
                : ReflectionHelpers.callInstanceMethod(filter, step, ClassParameter.from(CharSequence.class, text),
                        new ClassParameter(resultsClass, results));
    }

    @Test
    public void frequentVerbsComeFromTheHistory() {
        LeConjugueur2Activity a = open(null);
        done(a, "vivir");
        menu(a, R.id.freq);

        assertEquals(a.getString(R.string.main_frequent), text(a, R.id.vbInfinitif));
        assertTrue(a.findViewById(R.id.vbInfinitif).isShown());
        // After a single conjugation, vivir leads the history.
        assertEquals("vivir", rows(a).get(0));

        // A verb with an apostrophe, recorded twice, is one row counted twice.
        done(a, "d'ar");
        done(a, "vivir");
        done(a, "d'ar");
        menu(a, R.id.freq);
        // vivir and d'ar now count two each, vivir stays ahead, and venir from the defaults comes
        // next.
        assertEquals(asList("vivir", "d'ar", "venir"), rows(a).subList(0, 3));
    }

    @Test
    public void tenseNamesSwitchBetweenSpanishAndFrenchAndAreKept() {
        LeConjugueur2Activity a = open("comer");
        assertEquals("Indicativo", text(a, R.id.vbModeIndicatif));

        // nomTemps toggles the language; the choice is stored, and a newly opened screen reads it
        // back.
        menu(a, R.id.nomTemps);
        assertEquals("Indicatif", text(a, R.id.vbModeIndicatif));
        assertEquals("fr", prefs().getString("FAVORITE_TEMPS", null));
        assertEquals("Indicatif", text(open("comer"), R.id.vbModeIndicatif));

        menu(a, R.id.nomTemps);
        assertEquals("Indicativo", text(a, R.id.vbModeIndicatif));
        assertEquals("es", prefs().getString("FAVORITE_TEMPS", null));
    }

    @Test
    public void informationDialogAndItsBuyButton() {
        LeConjugueur2Activity a = open("comer");
        menu(a, R.id.info);
        AlertDialog info = dialog();
        assertEquals(a.getString(R.string.main_information), shadowOf(info).getTitle());
        assertTrue(message(info).startsWith(a.getString(R.string.main_info1)));

        // The neutral button of the information dialog opens the store, and idling lets its posted
        // work start the intent.
        info.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.conjugueur.complet", store.getDataString());

        menu(a, R.id.info);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void favouriteTogglesOnAndOffWithItsIconAndStar() {
        LeConjugueur2Activity a = open("comer");
        MenuItem favourite = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.favorite);

        // The first tap stores comer as the whole favourites string and swaps the icon for the
        // full star.
        menu(a, R.id.favorite);
        assertEquals("comer", prefs().getString("FAVORITE_VB", null));
        assertEquals(R.drawable.ic_menu_favorite_white_full, shadowOf(favourite.getIcon()).getCreatedFromResId());

        // The history lists comer first, with its star.
        menu(a, R.id.freq);
        ListView list = a.findViewById(R.id.proposeList);
        // Only comer, the favourite, shows its star; the second row's star is INVISIBLE.
        assertEquals(asList(View.VISIBLE, View.INVISIBLE), asList(star(list, 0), star(list, 1)));

        // Clicking row 0 shows comer again so the next tap acts on it; that tap leaves an empty
        // string rather than removing the key.
        click(list, 0);
        menu(a, R.id.favorite);
        assertEquals("", prefs().getString("FAVORITE_VB", null));
        assertEquals(R.drawable.ic_menu_favorite_white, shadowOf(favourite.getIcon()).getCreatedFromResId());
    }

    private static int star(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.vbFavoriImg).getVisibility();
    }

    @Test
    public void ruleDialogShowsTheModel() {
        LeConjugueur2Activity a = open("cerrar");
        menu(a, R.id.regle);
        AlertDialog rule = dialog();
        assertEquals(a.getString(R.string.main_regle), shadowOf(rule).getTitle());
        // The rule text names the stem change and its model verb.
        assertTrue(message(rule).contains("(e > ie), modèle : pensar"));

        // The neutral button here only closes the dialog.
        rule.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(rule.isShowing());
    }

    @Test
    public void variantsQuestionNegationThenDefault() {
        LeConjugueur2Activity a = open("hablar");
        menu(a, R.id.btnVariante);
        // hablar offers five items, with no Deuxième forme, unlike atestar below.
        assertArrayEquals(new String[]{"Question", "Négation", "Féminin", "Pronominal", "Forme par défaut"},
                shadowOf(dialog()).getItems());

        variant(a, "Question");
        assertTrue(text(a, R.id.vbConjugInd1).contains("¿(yo) hablo?"));
        variant(a, "Négation");
        // Variants stack: Négation applied after Question gives a negated question, and the
        // default form clears both.
        assertTrue(text(a, R.id.vbConjugInd1).contains("¿(yo) no hablo?"));
        variant(a, "Forme par défaut");
        assertTrue(text(a, R.id.vbConjugInd1).contains("(yo) hablo\n"));
        assertFalse(text(a, R.id.vbConjugInd1).contains("¿"));
    }

    @Test
    public void variantsFeminineSecondFormAndPronominal() {
        LeConjugueur2Activity a = open("atestar");
        variant(a, "Féminin");
        assertTrue(text(a, R.id.vbConjugInd1).contains("(ella) atesta\n"));
        variant(a, "Deuxième forme");
        // Féminin switches persons to ella, and Deuxième forme then brings the stem-changing
        // atiesto.
        assertTrue(text(a, R.id.vbConjugInd1).contains("(yo) atiesto\n"));
        variant(a, "Pronominal");
        assertTrue(text(a, R.id.vbInfinitif).startsWith("atestarse"));
        // Pronominal adds se to the infinitive and me to the persons while keeping the second
        // form.
        assertTrue(text(a, R.id.vbConjugInd1).contains("(yo) me atiesto\n"));
    }

    /** Opens the variants dialog and taps the row with this label. */
    private static void variant(LeConjugueur2Activity a, String label) {
        menu(a, R.id.btnVariante);
        // The item is found by its label, so the test does not depend on where a variant sits in
        // the dialog.
        shadowOf(dialog()).clickOnItem(asList(shadowOf(dialog()).getItems()).indexOf(label));
        idle();
    }

    @Test
    public void similarVerbsListOrTheMessageWhenThereAreNone() {
        LeConjugueur2Activity a = open("comer");
        menu(a, R.id.similaire);
        assertEquals(a.getString(R.string.main_similaire_titre), text(a, R.id.vbInfinitif));
        // The similar list shares comer's pattern and includes comer itself.
        assertTrue(rows(a).containsAll(asList("beber", "comer", "vender")));

        LeConjugueur2Activity ser = open("ser");
        menu(ser, R.id.similaire);
        // ser has no similar verbs, so a message dialog appears instead and the conjugation stays
        // VISIBLE.
        assertEquals(ser.getString(R.string.main_similaire_unique), message(dialog()));
        assertEquals(View.VISIBLE, ser.findViewById(R.id.ScrollView01).getVisibility());
    }

    @Test
    public void aLinkOrTheAucunExtraOpensTheScreenOnTheirVerb() {
        LeConjugueur2Activity link = start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://conjugueur.example.org/conjugacionverbo/hablar_negation-question.html")));
        // The link's file name carries the verb and the negation and question variants, which the
        // screen applies when it opens.
        assertTrue(text(link, R.id.vbConjugInd1).contains("¿(yo) no hablo?"));

        LeConjugueur2Activity named = open("comer");
        assertTrue(text(named, R.id.vbInfinitif).startsWith("comer"));
        assertTrue(text(named, R.id.vbConjugInd1).contains("(yo) como\n"));
    }

    /** Speaks until stopped, as a real engine does. */
    @Implements(TextToSpeech.class)
    public static class SpeakingTextToSpeech extends ShadowTextToSpeech {
        /**
         * Set by speak and cleared by stop; both still call super, so the base shadow's records
         * stay complete.
         */
        private boolean speaking;

        @Implementation @Override
        protected int speak(String text, int queueMode, HashMap<String, String> params) {
            speaking = true;
            return super.speak(text, queueMode, params);
        }

        @Implementation @Override
        protected int stop() {
            speaking = false;
            return super.stop();
        }

        /**
         * isSpeaking reports the flag, so a second tap sees speech still running.
         */
        @Implementation
        protected boolean isSpeaking() { return speaking; }
    }

    @Test
    @Config(shadows = SpeakingTextToSpeech.class)
    public void tappingAPaneSpeaksItAndTappingAgainStops() {
        ActivityController<LeConjugueur2Activity> controller = Robolectric.buildActivity(LeConjugueur2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeConjugueur2Activity.class).putExtra("aucun", "hablar")).setup();
        LeConjugueur2Activity a = controller.get();
        ShadowTextToSpeech tts = shadowOf(a.TTS);
        // A successful init is reported by hand before any pane is tapped.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        a.findViewById(R.id.vbConjugInd1).performClick();
        assertTrue(tts.getLastSpokenText().contains("yo hablo\ntú hablas"));
        // The spoken text drops the parentheses around pronouns, and the double space after
        // nosotros is part of what is expected.
        assertTrue(tts.getLastSpokenText().contains("nosotros  hablamos"));
        assertEquals(tts.getLastSpokenText(), ShadowToast.getTextOfLatestToast());
        assertFalse(tts.isStopped());

        a.findViewById(R.id.vbConjugInd1).performClick();
        assertTrue(tts.isStopped());
        // The second tap stops the speech and speaks nothing new, leaving one spoken entry.
        assertEquals(1, tts.getSpokenTextList().size());

        // Leaving the screen lets the speech engine go.
        controller.destroy();
        assertTrue(tts.isShutdown());
    }

    @Test
    public void everyThirdRedrawGoesThroughTheInterstitialAndStillRedraws() {
        // The first redraw loads the interstitial; the banner is in place.
        LeConjugueur2Activity a = open("comer");
        ViewGroup banner = a.findViewById(R.id.linearLayoutPub);
        // The banner's first child is the ad view placed when the screen was built.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        String[] verbs = {"vivir", "hablar", "pedir", "ser"};
        boolean[] throughTheAd = new boolean[verbs.length];
        // Each done is one redraw; advert equal to maxAdvert marks a redraw that went through the
        // interstitial.
        for (int i = 0; i < verbs.length; i++) {
            done(a, verbs[i]);
            assertTrue(text(a, R.id.vbInfinitif).startsWith(verbs[i]));
            // Showing the ad resets the counter; the dismissal then redraws.
            throughTheAd[i] = a.advert == a.maxAdvert;
        }
        // After the ad at vivir, hablar and pedir fall between, and ser is the third redraw after
        // it, giving true, false, false, true.
        assertArrayEquals(new boolean[]{true, false, false, true}, throughTheAd);
    }
}
