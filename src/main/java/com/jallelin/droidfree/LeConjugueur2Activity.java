/*
 * Runs the Spanish verb conjugation screen. onCreate reads saved preferences for the night theme,
 * column count, text size, tense-name language and favorites, then builds the drawer, a banner ad,
 * one shared VerbConjugator, a SpanishVerbIndex for prefix lookups and, when it opens, a
 * HistoryStore. Verbs arrive from the entry field, from list taps, from ACTION_VIEW links and from
 * an "aucun" extra, and most of these paths go through loadVerb or setVerb plus runAnalysis and
 * then advertOrRefresh. advertOrRefresh either shows an interstitial, whose dismissal redraws the
 * page, or calls refreshConjugations directly. Two displays share one screen: showList hides
 * ScrollView01 and shows a verb list, while refreshConjugations fills the conjugation boxes and
 * shows ScrollView01 again. The variant flags are shared state: onNewIntent and stripFlag set
 * them, and refreshConjugations clears them once keepFlags is false.
 */
package com.jallelin.droidfree;

import app.verb.HistoryStore;
import app.verb.SpanishVerbIndex;
import app.verb.VerbAdapter;
import app.verb.VerbConjugator;
import app.verb.VerbItem;
import app.verb.VerbSearchAdapter;

import dialogs.BuyClickListener;
import dialogs.InfoClickListener;
import dialogs.RuleClickListener;
import dialogs.SimilarClickListener;
import dialogs.VariantClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

/**
 * Also acts as the drawer's item listener, and onNavigationItemSelected closes the drawer after
 * every item it handles.
 */
public class LeConjugueur2Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the last verb text that was asked for. The display, the favorite toggle and the
     * website link read the conjugator through getDisplayVerb or getVerb, not this string.
     */
    public String currentVerb;

    /**
     * Returns s with every occurrence of flag removed and sets the matching boolean when flag
     * occurs anywhere in s. Otherwise s comes back unchanged. This method only ever sets flags to
     * true, so the caller must reset them first. Example: flag "negation" and s
     * "comer_negation-question" give "comer_-question" with negation set to true.
     */
    public String stripFlag(String flag, String s)
    {
        // The test is a plain substring search, so a match can sit anywhere in the string, not
        // only after the underscore.
        if(s.indexOf(flag) != -1){
            if(flag.equals("feminin")) feminin = true;
            if(flag.equals("question")) question = true;
            if(flag.equals("negation")) negation = true;
            if(flag.equals("oblige")) oblige = true;
            if(flag.equals("pronominal")) pronominal = true;
            if(flag.equals("deuxieme-forme")) DF = true;
            // String.replace removes all occurrences, so a flag written twice disappears
            // completely.
            return s.replace(flag, "");
        }else{
            return s;
        }
    }

    // -- Données
    public SpanishVerbIndex proposeVb;

    // -- indique si on conserve les conjugaisons des particules sélectionnées
    public boolean keepFlags = true;

    // -- Pour avoir la conjugaison du verbe
    public VerbConjugator verb = null;

    // -- Liste des propositions + historique
    public HistoryStore database;

    // -- Gestion de la publicité
    public AdView adView;

    // Facteur de contrôle pour la publicité
    public int advert = 1;
    // intervalle d'apparition des publicités
    public int maxAdvert = 3;

    // Interstitial Ad
    public InterstitialAd mInterstitialAd;

    // -- Gestion de la liste des propositions
    public String currentItems[] = { "ser", "estar", "haber", "ver", "pedir", "saber" };
    /**
     * proposeItems feeds fillSuggestions, which turns each entry into a VerbItem. onCreate, the
     * text watcher and showList all reassign it, and several of them make currentItems point to
     * the same array.
     */
    public String proposeItems[] = { "ser", "estar", "haber", "ver", "pedir", "saber" };
    /**
     * Fallback list for the frequent-verbs menu when the history database could not be opened.
     */
    public String defaultItems[] = { "ser", "estar", "haber", "ver", "pedir", "saber" };

    /**
     * fillSuggestions clears and refills this same list object instead of replacing it. The popup
     * adapter built in onCreate and each VerbAdapter built in showList are constructed over this
     * object.
     */
    public ArrayList<VerbItem> suggestions = new ArrayList<VerbItem>();

    // Proposition des verbes avec un popup dans le champ d'entrée
    public VerbSearchAdapter searchAdapter;

    // Nombre de colonnes d'affichage des conjugaisons
    public int columns = 2;
    /**
     * Holds "es" or "fr". It is passed to verb.setLanguage just before the mode headers are read.
     * The nomTemps menu item flips it and stores it under FAVORITE_TEMPS.
     */
    public String tenseLanguage = "es";

    /**
     * A semicolon-separated list, for example "ser;comer", stored under FAVORITE_VB. Because it is
     * static, its value stays in memory when onActivityResult replaces this activity with a new
     * instance.
     */
    public static String favoriteVbs = "";
    /**
     * Static, so a stored FAVORITE_MODE_NUIT value other than "0" or "1" leaves whatever value was
     * already in memory.
     */
    public static boolean mode_nuit = false;

    // -- Taille du texte
    public static int tailleText = 12;

    // -- Saisie du verbe
    public AutoCompleteTextView etVerb;

    // -- Gestion du menu
    public Menu menu = null;

    // -- Active les options de conjugaison (variantes : forme féminine, négation, etc.)
    public boolean feminin = false;
    /**
     * These flags sit with feminin above. They are reset and set by onNewIntent through stripFlag,
     * copied into the conjugator there, and cleared in refreshConjugations when keepFlags is
     * false.
     */
    public boolean negation = false;
    public boolean question = false;
    public boolean oblige = false;
    public boolean pronominal = false;
    /**
     * Set only when the "deuxieme-forme" marker appears in a link. It makes onNewIntent analyse
     * the verb with conjugation number 2 instead of 1.
     */
    public boolean DF = false;

    // -- Synthèse vocale
    public TextToSpeech TTS;

    /**
     * Order matters here. The theme has to be chosen before super.onCreate. The conjugator has to
     * hold "ser" before refreshList. The database has to be open before fillSuggestions, so the
     * popup starts with the most frequent verbs. The launching intent is handled only after every
     * listener is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // -- Paramétrage de l'interface graphique
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        // "0" means day and "1" means night; "0" is also the default when nothing is stored.
        String nuit = settings.getString("FAVORITE_MODE_NUIT", "0");

        if (nuit.equals("0"))
            mode_nuit = false;
        else if (nuit.equals("1"))
            mode_nuit = true;

        // -- Thème de couleur
        if (mode_nuit) {
            // setTheme has to run before super.onCreate and setContentView so that the inflated
            // views take on the dark theme.
            setTheme(R.style.FeedActivityThemeDark);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer button to the drawer. When the drawer settles
        // either open or closed, it hides the soft keyboard.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle( this, drawer, toolbar, R.string.app_name, R.string.app_name) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // getCurrentFocus() returns null when no view has focus. The resulting exception
                // is swallowed, so the drawer still opens or closes normally.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch(Exception ignored) {
                }
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch(Exception ignored) {
                }
                super.onDrawerOpened(drawerView);
            }
        };

        drawer.addDrawerListener(toggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // -- Instance du conjugueur de verbes
        verb = new VerbConjugator();
        // The conjugator must exist before refreshList below, which reads it.
        verb.setVerb("ser", 1);
        // Every path in this class calls setVerb and then runAnalysis before reading any getter.
        // Here "ser" with conjugation number 1 gives the screen a working verb before any input
        // arrives.
        verb.runAnalysis();

        // -- Propositions des verbes
        proposeVb = new SpanishVerbIndex();

        // -- Initialisation de la liste des propositions
        refreshList();

        // -- Thème de couleur
        View linearLayout = null;

        // Passes the theme choice to the conjugator before refreshConjugations first builds HTML
        // from it.
        verb.darkMode = mode_nuit;

        // The night branch and the day branch color the same set of views. A new view that needs
        // theming has to be added to both branches.
        if (mode_nuit) {
            linearLayout = findViewById(R.id.linearLayout);
            linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightBackground));
            findViewById(R.id.ScrollView01).setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightBackground));
            ((TextView)findViewById(R.id.vbInfinitif)).setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            ((TextView)findViewById(R.id.vbConjugRegle)).setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            ((TextView)findViewById(R.id.vbModeGerondif)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));
            ((TextView)findViewById(R.id.vbModeInfinitif)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));
            ((TextView)findViewById(R.id.vbModeImperatif)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));
            ((TextView)findViewById(R.id.vbModeIndicatif)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));
            ((TextView)findViewById(R.id.vbModeParticipe)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));
            ((TextView)findViewById(R.id.vbModeRegle)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));
            ((TextView)findViewById(R.id.vbModeSubjonctif)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));
            ((TextView)findViewById(R.id.vbModeGerondif)).setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            ((TextView)findViewById(R.id.vbModeInfinitif)).setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            ((TextView)findViewById(R.id.vbModeImperatif)).setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            ((TextView)findViewById(R.id.vbModeIndicatif)).setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            ((TextView)findViewById(R.id.vbModeParticipe)).setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            ((TextView)findViewById(R.id.vbModeRegle)).setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            ((TextView)findViewById(R.id.vbModeSubjonctif)).setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            findViewById(R.id.linearLayoutProposeListe).setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));
            findViewById(R.id.vbEntry).setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));

            // -- Icône de recherche
            ((AutoCompleteTextView)findViewById(R.id.vbEntry)).setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            ((EditText)findViewById(R.id.vbEntry)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_menu_search_white, null), null);

            findViewById(R.id.nav_view).setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));
        } else {
            linearLayout = findViewById(R.id.linearLayout);
            linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
            findViewById(R.id.ScrollView01).setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
            ((TextView)findViewById(R.id.vbInfinitif)).setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            ((TextView)findViewById(R.id.vbConjugRegle)).setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            ((TextView)findViewById(R.id.vbModeGerondif)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorMode));
            ((TextView)findViewById(R.id.vbModeInfinitif)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorMode));
            ((TextView)findViewById(R.id.vbModeImperatif)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorMode));
            ((TextView)findViewById(R.id.vbModeIndicatif)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorMode));
            ((TextView)findViewById(R.id.vbModeParticipe)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorMode));
            ((TextView)findViewById(R.id.vbModeRegle)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorMode));
            ((TextView)findViewById(R.id.vbModeSubjonctif)).setBackgroundColor(ContextCompat.getColor(this, R.color.colorMode));
            ((TextView)findViewById(R.id.vbModeGerondif)).setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            ((TextView)findViewById(R.id.vbModeInfinitif)).setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            ((TextView)findViewById(R.id.vbModeImperatif)).setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            ((TextView)findViewById(R.id.vbModeIndicatif)).setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            ((TextView)findViewById(R.id.vbModeParticipe)).setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            ((TextView)findViewById(R.id.vbModeRegle)).setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            ((TextView)findViewById(R.id.vbModeSubjonctif)).setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            findViewById(R.id.linearLayoutProposeListe).setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
            findViewById(R.id.vbEntry).setBackgroundColor(Color.WHITE);

            // -- Icône de recherche
            ((AutoCompleteTextView)findViewById(R.id.vbEntry)).setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            ((EditText)findViewById(R.id.vbEntry)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_menu_search, null), null);

            findViewById(R.id.nav_view).setBackgroundColor(Color.WHITE);
        }

        // Every drawer item title is recolored to fit the theme, because the drawer background is
        // set by hand above.
        Menu mn = ((NavigationView)findViewById(R.id.nav_view)).getMenu();

        tintMenuItem(mn, R.id.nav_web);
        tintMenuItem(mn, R.id.nav_home);
        tintMenuItem(mn, R.id.nav_inverse);
        tintMenuItem(mn, R.id.nav_favorite);
        tintMenuItem(mn, R.id.nav_settings);
        tintMenuItem(mn, R.id.nav_delete);
        tintMenuItem(mn, R.id.nav_website);
        tintMenuItem(mn, R.id.nav_info);
        tintMenuItem(mn, R.id.nav_buymenu);
        tintMenuItem(mn, R.id.nav_buy);

        // -- Lecture des préférences
        String col = settings.getString("FAVORITE_COLONNE", "2");

        // "1" gives one column and "2" gives two. Any other stored value, for example "3" or "4",
        // gives four.
        if (col.equals("1")) {
            columns = 1;
        } else if (col.equals("2")) {
            columns = 2;
        } else {
            columns = 4;
        }

        String taille = settings.getString("FAVORITE_TAILLE_TEXTE", "12");
        // The stored size has to be an integer string, because parseInt throws
        // NumberFormatException on anything else. The heading and mode titles use this value plus
        // 4, so 12 gives 16 sp.
        tailleText = Integer.parseInt(taille);

        String temps = settings.getString("FAVORITE_TEMPS", "es");

        // Any stored value other than "fr" falls back to Spanish tense names.
        if (temps.equals("fr"))
            tenseLanguage = "fr";
        else
            tenseLanguage = "es";

        // Favorites are loaded into the static field before the options menu is built, so the
        // favorite icon can be set correctly from the start.
        favoriteVbs = settings.getString("FAVORITE_VB", "");

        // Getting the analytics instance starts the library. A failure is ignored so that the
        // screen still opens.
        try {
            FirebaseAnalytics.getInstance(this);
        } catch(Exception ignored) {
        }

		// AdMob
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        // The banner is created in code, placed in the linearLayoutPub container, and its first
        // request is sent immediately.
        adView.setAdSize(AdSize.BANNER);
        ((LinearLayout)findViewById(R.id.linearLayoutPub)).addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

        // -- Liste des verbes dans la base de données
        try {
            // The helper's writable database is stored on the HistoryStore before topVerbs reads
            // from it. Any exception sets database to null, and every later use in this class
            // checks for null first.
            database = new HistoryStore(this);
            database.database = database.helper.getWritableDatabase();

            // Liste des verbes les plus fréquents par défaut
            String freqVerbs[] = database.topVerbs();

            // proposeItems and currentItems end up pointing to the same array of frequent verbs.
            proposeItems = freqVerbs;
            currentItems = proposeItems;
        } catch(Exception ignored) {
            database = null;
        }

        // actv and etVerb both refer to the same vbEntry field. fillSuggestions runs before the
        // adapter is built, so the popup starts with the analysed frequent verbs.
        AutoCompleteTextView actv = (AutoCompleteTextView) findViewById(R.id.vbEntry);
        fillSuggestions();
        etVerb = (AutoCompleteTextView) findViewById(R.id.vbEntry);

        // With a threshold of 1, the popup opens after the first typed character.
        etVerb.setThreshold(1);
        searchAdapter = new VerbSearchAdapter(this, R.layout.activity_main, R.id.LinearLayoutVerbeSearchRow, suggestions);
        etVerb.setAdapter(searchAdapter);
        // IME_ACTION_DONE searches and shows a toast. A hardware Enter key-down searches without a
        // toast. Every other action or key is left alone. Returning false in all cases lets the
        // field's default handling continue.
        actv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String toastText;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(LeConjugueur2Activity.this);
                    searchCurrentEntry();

                    toastText = String.format(getResources().getString(R.string.main_toast), verb.getPlainConjugation(133));
                    Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
                    return false;
                }

                // Actions from the soft keyboard other than DONE can arrive with a null event, and
                // they stop here.
                if (event == null) {
                    return false;
                }

                // Only the key-down half of Enter triggers a search, so a single press does not
                // search twice.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }

                hideKeyboard(LeConjugueur2Activity.this);
                searchCurrentEntry();

                return false;
            }
        });

        // Each edit recomputes the candidates from the whole field text and redraws the list.
        // Through showList that means one full conjugator analysis per candidate on every
        // keystroke, and the conjugation page is hidden.
        actv.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                String entry = ((EditText)findViewById(R.id.vbEntry)).getText().toString();

                // lookupVerbs takes the raw text, including an empty string when the field is
                // cleared.
                proposeItems = proposeVb.lookupVerbs(entry);
                currentItems = proposeItems;

                refreshList();
            }

        });

        // On finger-up, a tap inside the right-hand padding, which holds the search icon, runs the
        // same search as the Done key. Example: with a right edge at 1080 px and 120 px of total
        // right padding, taps at raw x 960 or more trigger the search.
        actv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EditText et = ((EditText) findViewById(R.id.vbEntry));

                    //comparer positions x du doigt et de la croix sur la droite, en tenant comptes du padding de l'icone
                    if (event.getRawX() >= (et.getRight() - et.getTotalPaddingRight())) {
                        hideKeyboard(LeConjugueur2Activity.this);
                        searchCurrentEntry();

                        String toastText = String.format(getResources().getString(R.string.main_toast), verb.getPlainConjugation(133));
                        Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();

                        // Returning true consumes the tap, so the field does not also handle it as
                        // a normal text touch.
                        return true;
                    }
                }
                return false;
            }
        });

        // Runs when a popup suggestion is picked. It loads the verb with suggestions enabled,
        // hides the keyboard and shows the same toast as the Done action.
        actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String toastText;

                    // The entry already holds the picked verb: typing it refilled the list behind
                    // the popup. The catch drops any failure silently.
                    currentVerb = etVerb.getText().toString();

                    // With propose set to true, an unknown verb brings up a suggestion list
                    // instead of the conjugation page.
                    loadVerb(currentVerb, true);

                    hideKeyboard(LeConjugueur2Activity.this);

                    toastText = String.format(getResources().getString(R.string.main_toast), verb.getPlainConjugation(133));
                    Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
                } catch(Exception ignored) {
                }
            }
        });

        // When the field loses focus, the keyboard is hidden and a toast is shown with the value
        // the conjugator returns for index 133.
        actv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    EditText et = ((EditText) findViewById(R.id.vbEntry));
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et.getWindowToken(), 0);

                    String toastText = String.format(getResources().getString(R.string.main_toast), verb.getPlainConjugation(133));
                    Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
                }
            }
        });

        // -- Clavier masqué par défaut
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Sends the launching intent through the same ACTION_VIEW handling as later intents, so a
        // link that opens the app is parsed the same way.
        onNewIntent(getIntent());

        // "aucun" est simplement une clé.
        String chaine = getIntent().getStringExtra("aucun");

        // Ce code vérifie si chaine est différente de "aucun".
        if (chaine != null && !chaine.equals("aucun")) {
            // onActivityResult puts the displayed verb in this extra, so the recreated screen
            // comes back on the same verb. If loading fails, the screen falls back to "ser".
            try {
                String verbeSel = chaine;
                this.currentVerb = verbeSel;
                loadVerb(verbeSel, true);

                getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            } catch (Exception e) {
                currentVerb = "ser";
                loadVerb("ser", true);
            }
        }

        // Synthèse vocale
        TTS = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            // Speech setup runs in the engine's init callback, so the tap-to-speak listeners below
            // are only attached once the engine has reported.
            @Override
            public void onInit(int status) {
                // The language is set only when initialization did not fail. The listeners are
                // attached in either case.
                if(status != TextToSpeech.ERROR)
                {
                    Locale loc = new Locale("spa", "SPA");
                    TTS.setLanguage(loc);
                }

                // Each of the sixteen conjugation boxes gets a click listener that looks up its
                // own view again and passes it to speakText. A tap on a box that is speaking stops
                // the speech instead of starting a new one.
                TextView item = (TextView)findViewById(R.id.vbConjugInd1);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugInd1);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugInd2);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugInd2);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugInd3);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugInd3);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugInd4);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugInd4);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugSubj1);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugSubj1);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugSubj2);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugSubj2);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugSubj3);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugSubj3);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugSubj4);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugSubj4);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugImp1);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugImp1);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugImp2);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugImp2);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugPart1);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugPart1);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugPart2);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugPart2);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugGer1);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugGer1);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugGer2);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugGer2);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugInf1);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugInf1);

                        speakText(item);
                    }
                });

                item = (TextView)findViewById(R.id.vbConjugInf2);

                item.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TextView item = (TextView)findViewById(R.id.vbConjugInf2);

                        speakText(item);
                    }
                });
            }

        });

        // Asks for the keyboard on the entry field and then focuses it. Any failure from the input
        // method service is ignored.
        try {
            EditText et = ((EditText)findViewById(R.id.vbEntry));

            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(et, InputMethodManager.SHOW_FORCED);
        } catch(Exception ignored) {
        }
        findViewById(R.id.vbEntry).requestFocus();
    }

    /**
     * Static, and takes the activity so that listeners and anonymous classes can call it. A
     * missing view or service makes it do nothing, because the exception is swallowed.
     */
    public static void hideKeyboard(LeConjugueur2Activity activity) {
        try {
            EditText et = ((EditText) activity.findViewById(R.id.vbEntry));

            ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et.getWindowToken(), 0);
        } catch(Exception ignored) {
        }
    }

    // Google Admob - Interstitial
    public void loadInterstitialAd() {
        // Initializes the Mobile Ads SDK on every call and then starts an asynchronous load. It is
        // called from onRestart and from advertOrRefresh.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous, so mInterstitialAd stays null until onAdLoaded runs. Until
        // then, advertOrRefresh refreshes the page directly.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/2222222222", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Leaving the field null makes the next advertOrRefresh start another load.
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The callback is attached before the ad can be shown, so closing the ad always
                // leads to refreshConjugations. This is how advertOrRefresh's deferred refresh
                // happens.
                mInterstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // -- Raffraîchissement de la page de conjugaison après la publicité
                        LeConjugueur2Activity.this.refreshConjugations();
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the item title as a SpannableString with one foreground color across all of its
     * text. Day mode uses colorMainText and night mode uses white.
     */
    public final void tintMenuItem(final Menu m, final int i) {
        if (!mode_nuit) {
            int color = ContextCompat.getColor(this, R.color.colorMainText);
            MenuItem menuItem = m.findItem(i);
            CharSequence title = menuItem.getTitle();

            Spannable spannableTitle = new SpannableString(title);
            // The span covers every character from 0 to the length, and flags 0 applies the
            // default span behaviour.
            spannableTitle.setSpan(new ForegroundColorSpan(color), 0, spannableTitle.length(), 0);
            menuItem.setTitle(spannableTitle);
        } else {
            MenuItem menuItem = m.findItem(i);
            CharSequence title = menuItem.getTitle();
            Spannable spannableTitle = new SpannableString(title);
            spannableTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableTitle.length(), 0);
            menuItem.setTitle(spannableTitle);
        }
    }

    /**
     * Keeps the menu in a field because updateFavoriteIcon, showList and the drawer's info item
     * all use it later. Until this method runs, menu is null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add items to the action bar if it is present.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.lc_menu, menu);
        // Runs once the items exist, so a verb shown before the menu gets its icon.
        updateFavoriteIcon();

        // getDisplayLanguage names the default locale's language in that same language, so this
        // matches devices set to French. Items at positions 2 and 5 of lc_menu are shown only
        // there.
        if (Locale.getDefault().getDisplayLanguage().equals("français")) {
            menu.getItem(2).setVisible(true);
            menu.getItem(5).setVisible(true);
        } else {
            menu.getItem(2).setVisible(false);
            menu.getItem(5).setVisible(false);
        }

        return true;
    }

    /**
     * Handles ACTION_VIEW links. Example path
     * "/conjugaisonverbeespagnol/comer_negation-question.html": the cleanup gives
     * "comer_negation-question". stripFlag for negation then gives "comer_-question" and for
     * question gives "comer_-". Removing "_" gives "comer-", and trimming hyphens leaves "comer"
     * with negation and question set to true.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents of any other action, including a normal launch, are ignored here.
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }

        Uri data = intent.getData();

        if (data == null)
            return;

        String path = data.getPath();

        // A path of "" carries no verb, so nothing is loaded.
        if (path.equals(""))
            return;

        try {
            // Drops the leading slash, every other slash, the three known path words and ".html".
            // These are removed wherever they occur, so the exact folder order does not matter.
            path = path.substring(1).replace("/", "").replace("conjugaisonverbeespagnol", "").replace("conjugacionverbo", "").replace("spanishverb", "").replace(".html", "");

		    // Réinitialisation des particules
            feminin = false;
            negation = false;
            question = false;
            oblige = false;
            pronominal = false;
            DF = false;

            // Extraction des particules
            path = stripFlag("feminin", path);
            path = stripFlag("negation", path);
            path = stripFlag("question", path);
            path = stripFlag("oblige", path);
            path = stripFlag("pronominal", path);
            path = stripFlag("deuxieme-forme", path);

            // Underscores are removed after the flags, because the flag words follow the
            // underscore in the path.
            String verbeSel = path.replace("_", "");

            // Several flags leave several trailing hyphens, for example "comer-" or "comer--", and
            // the loop removes them all.
            while (verbeSel.endsWith("-"))
                verbeSel = verbeSel.substring(0, verbeSel.length() - 1);

            // Chargement du verbe
            currentVerb = verbeSel;

            // Gestion spéciale des premières et deuxièmes formes
            int ConjNum = 1;

            // Conjugation number 2 is used only for the second-form marker; every other link uses
            // 1.
            if (DF)
                ConjNum = 2;

            // With oblige or the second-form marker, the conjugator is set directly, so no history
            // entry is made and there is no unknown-verb handling. Otherwise loadVerb runs without
            // suggestions, and for an unknown verb it redraws the current list.
            if (oblige || DF) {
                verb.setVerb(currentVerb, ConjNum);
                verb.runAnalysis();
            } else {
                loadVerb(currentVerb, false);
            }

            // The variant settings are copied into the conjugator whichever branch above chose the
            // verb.
            verb.setFeminine(feminin);
            verb.setInterrogative(question);
            verb.setNegated(negation);
            verb.setPronominal(pronominal);
            // A new analysis makes the forms take "se" for the pronominal flag.
            verb.runAnalysis();

            // Les particules seront réinitialisées après l'affichage
            keepFlags = false;

            advertOrRefresh();
        } catch(Exception e) {
            // Any exception while parsing or analysing the link falls back to "ser", with
            // suggestions enabled.
            currentVerb = "ser";
            loadVerb("ser", true);
        }
    }

    @Override
    public void onDestroy() {
        // Stops any speech in progress and destroys the banner before the speech engine is shut
        // down and super.onDestroy runs.
        if (TTS.isSpeaking()) {
            TTS.stop();
        }

        if (adView != null) {
			// Destroy the AdView.
			adView.destroy();
		}

        // After shutdown the engine can no longer be used, which is why it is released here and
        // not in onStop.
        TTS.shutdown();

        super.onDestroy();
    }

    // Menu principal
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Lists the most frequent verbs from history. If the database could not be opened, it
            // lists the six built-in verbs instead.
            case R.id.freq:
            {
                // Liste des verbes
                // ==========================
                if(database != null) {
                    String freqVerbs[] = database.topVerbs();

                    currentItems = freqVerbs;
                } else {
                    // currentItems then points to defaultItems itself, so any later change to that
                    // array through currentItems would also change the fallback.
                    currentItems = defaultItems;
                }

                showList(currentItems, getString(R.string.main_frequent));

                return true;
            }

            // Switches the tense-name language between "es" and "fr", saves it, and redraws the
            // page, possibly after an interstitial.
            case R.id.nomTemps:
			{
				if (tenseLanguage.equals("fr"))
					tenseLanguage = "es";
				else
					tenseLanguage = "fr";

				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LeConjugueur2Activity.this);
				SharedPreferences.Editor editor = preferences.edit();

				editor.putString("FAVORITE_TEMPS", tenseLanguage);
				// commit writes synchronously, so the new language is stored before the redraw
				// starts.
				editor.commit();

				advertOrRefresh();

				return true;
			}
            // Shows the four info strings, separated by blank lines, with a buy button and an OK
            // button.
            case R.id.info:
            {
                // Information
                // ====================
                AlertDialog.Builder builder;

                builder = new AlertDialog.Builder(this);
                
                Resources resources = getResources();
                builder.setTitle(resources.getString(R.string.main_information));
                builder.setIcon(R.drawable.icon);
                builder.setMessage(resources.getString(R.string.main_info1) + "\n\n" +
                        resources.getString(R.string.main_info2) + "\n\n" +
                        resources.getString(R.string.main_info3) + "\n\n" +
                        resources.getString(R.string.main_info4));

                // The same BuyClickListener is also called directly from the drawer's buy item.
                builder.setNeutralButton(resources.getString(R.string.main_acheter), new BuyClickListener(this));

                builder.setPositiveButton("OK", new InfoClickListener(this));

				builder.show();

                return true;
            }

            // Toggles the displayed verb in favoriteVbs. Example: with "ser;comer", toggling
            // "comer" gives "ser", and toggling "ir" gives "ser;comer;ir". The icon is updated and
            // the list is saved with a synchronous commit.
            case R.id.favorite:
            {
                // Favori
                // =========================
                String displayVerb = verb.getDisplayVerb();

                // An empty display verb or "0" is not toggled, so neither value ever enters the
                // favorites.
                if (displayVerb.equals("") || displayVerb.equals("0"))
                    return true;

                // On vérifie si le verbe est déjà en favori
                String ListeFavoris[] = LeConjugueur2Activity.favoriteVbs.split(";");
                // Splitting an empty string gives one empty element. It cannot match, because
                // empty display verbs were rejected above.
                boolean existe = false;

                for (int j = 0; j < ListeFavoris.length; j++) {
                    if (displayVerb.equals(ListeFavoris[j])) {
                        existe = true;
                    }
                }

                // The list is rebuilt without every copy of the verb, so duplicates are removed as
                // well.
                if (existe) {
                    // On retire ce verbe des favoris
                    favoriteVbs = "";

                    for (int j = 0; j < ListeFavoris.length; j++) {
                        if (!displayVerb.equals(ListeFavoris[j])) {
                            if (favoriteVbs.equals(""))
                                favoriteVbs = ListeFavoris[j];
                            else
                                favoriteVbs += ";" + ListeFavoris[j];
                        }
                    }
                } else {
                    // Ajoute ce verbe aux favoris
                    if (favoriteVbs.equals(""))
                        favoriteVbs = displayVerb;
                    else
                        favoriteVbs += ";" + displayVerb;
                }

                // Swaps the favorite icon between its full and outline versions according to the
                // new list.
                updateFavoriteIcon();

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

                editor.putString("FAVORITE_VB", favoriteVbs);
                editor.commit();

                return true;
            }

            // Shows the conjugator's HTML rule in a dialog. Nothing happens when no verb is set or
            // the verb is unconjugable.
            case R.id.regle:
            {
                // Règles de conjugaison
                // ====================================
                if (verb.getVerb().equals("") || verb.unconjugable)
                    return true;

                // -- Création du popup pour l'affichage de la règle de conjugaison
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.main_regle));
                // FROM_HTML_MODE_LEGACY turns the rule's HTML into styled text for the dialog
                // message.
                builder.setMessage(HtmlCompat.fromHtml(verb.getHtmlDisplay(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                builder.setNeutralButton("OK", new RuleClickListener(this));
                builder.show();

                return true;
            }
                
            // Builds the variant choices from the current verb's analysis. Example: a marked verb
            // with 2 segments and no special flag gives question, negation, second form and
            // normal. The same label strings are passed to VariantClickListener together with this
            // activity.
            case R.id.btnVariante:
            {
                // Variantes
                // =====================
                if (verb.getVerb().equals("") || verb.unconjugable)
                    return true;

                Resources resources = getResources();

                Vector<String> choices = new Vector<String>();
                String STR_QUESTION = resources.getString(R.string.main_variante_question);
                String STR_NEGATION = resources.getString(R.string.main_variante_negation);
                String STR_FEMELLE = resources.getString(R.string.main_variante_feminin);
                String STR_NORMAL = resources.getString(R.string.main_variante_defaut);
                String STR_PRONOMINAL = resources.getString(R.string.main_variante_pronominal);
                String STR_OBLIGATION = resources.getString(R.string.main_variante_passif);
                String STR_DEUX = resources.getString(R.string.main_variante_forme);

                // Question and negation are offered for every conjugable verb.
                choices.add(STR_QUESTION);
                choices.add(STR_NEGATION);

                // The feminine variant is offered only when the verb's current info is not marked.
                if (!verb.currentInfo.isMarked()) {
                    // Verbe non fixe
                    choices.add(STR_FEMELLE);
                }

                if (verb.getSegments() > 1) {
                    // Verbes à deux conjugaisons
                    choices.add(STR_DEUX);
                }

                if (verb.currentInfo.isSpecial()) {
                    // -- Ajout de la variante réfléchie pour les verbes qui l'acceptent
                    choices.add(STR_PRONOMINAL);
                }

                choices.add(STR_NORMAL);

                // The Vector is copied into currentItems in the same order, and that array is what
                // the dialog displays.
                currentItems = new String[choices.size()];

                for (int i = 0; i < choices.size(); i++) {
                    currentItems[i] = choices.elementAt(i);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(resources.getString(R.string.main_variante));
                builder.setItems(currentItems, new VariantClickListener(this, STR_FEMELLE, STR_DEUX, STR_OBLIGATION, STR_PRONOMINAL, STR_NORMAL));
                AlertDialog alert = builder.create();
                alert.show();

                return true;
            }
                
            // Lists verbs that are conjugated like this one. A dialog is shown instead when the
            // only similar verb is the verb itself or when there are none.
            case R.id.similaire:
            {
                // Conjugaisons similaires
                // =======================================
                if (verb.getVerb().equals("") || verb.unconjugable)
                    return true;

		        // Example: similar entries "comer" and "beber" build "comer, beber, ". Trimming
		        // two characters gives "comer, beber", and splitting gives the two verbs again.
		        String strSimilar = "";

		        for (int i = 0; i < verb.similar.length; i++)
			        strSimilar += verb.similar[i] + ", ";

                if (!strSimilar.equals(""))
                    strSimilar = strSimilar.substring(0, strSimilar.length()-2);

                currentItems = strSimilar.split(", ");

                // When similar holds just the current verb, the joined string equals getVerb() and
                // the "unique" message is shown.
                if(strSimilar.equals(verb.getVerb()) || strSimilar.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    Resources resources = getResources();
                    builder.setTitle(resources.getString(R.string.main_similaire_titre));
                    builder.setMessage(resources.getString(R.string.main_similaire_unique));
                    builder.setNeutralButton("OK", new SimilarClickListener(this));
                    AlertDialog alert2 = builder.create();
                    alert2.show();
                } else
                    showList(currentItems, getString(R.string.main_similaire_titre));

                return true;
            }

            // Items not handled above go to the framework.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // -- Menu latéral retractable
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each item is handled and then the drawer is closed. nav_home redraws currentItems,
        // nav_favorite lists the saved favorites, and nav_settings expects onActivityResult to
        // rebuild the screen.
        switch (item.getItemId()) {
            case R.id.nav_home: refreshList(); break;
            case R.id.nav_inverse: startActivity(new Intent(this, display_conjugue_inverse.class)); break;
            case R.id.nav_favorite: currentItems = favoriteVbs.split(";"); showList(currentItems, item.getTitle().toString()); break;
            // -- Au retour des réglages, onActivityResult redessine l'écran
            case R.id.nav_settings: startActivityForResult(new Intent(this, SettingsActivity.class), 1); break;
            // -- Historique vidé puis réinitialisé avec les verbes par défaut
            case R.id.nav_delete:
                // Without a database, clearing history does nothing. Nothing visible is redrawn
                // here, so the list on screen keeps its current items.
                if (database != null) {
                    // delete with a null where clause removes every row of vb_history, and
                    // insertInitialData then puts the initial rows back.
                    database.database.delete("vb_history", null, null);
                    database.helper.insertInitialData(database.database);
                }
                break;
            case R.id.nav_website:
                // The link has the same "/conjugaisonverbeespagnol/<verb>.html" shape that
                // onNewIntent parses.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + getString(R.string.site_host) + "/conjugaisonverbeespagnol/" + verb.getDisplayVerb() + ".html")));
                break;
            // Reuses the info dialog from the options menu. menu is null until onCreateOptionsMenu
            // has run.
            case R.id.nav_info: onOptionsItemSelected(menu.findItem(R.id.info)); break;
            // Calls the buy listener directly, passing a null dialog and which 0.
            case R.id.nav_buy: new BuyClickListener(this).onClick(null, 0); break;
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
        return true;
    }

    /**
     * Every result, whatever its request code, restarts this screen: a new instance is started and
     * this one finishes, so onCreate reads all preferences again. If conjugations were visible,
     * the displayed verb goes in the "aucun" extra; otherwise the new screen opens on its list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -- Retour des réglages : l'écran est redessiné avec les nouvelles valeurs, sur le même verbe
        Intent intent = new Intent(this, LeConjugueur2Activity.class);
        // ScrollView01 is visible only after refreshConjugations and is hidden by showList, so its
        // visibility tells which of the two displays was on screen.
        if (findViewById(R.id.ScrollView01).getVisibility() == View.VISIBLE)
            intent.putExtra("aucun", verb.getDisplayVerb());
        // finish() after startActivity leaves only the new instance on the back stack.
        startActivity(intent);
        finish();
    }

    /**
     * The parameter verb hides the conjugator field, so the conjugator is reached through
     * this.verb. An empty string is ignored. A verb equal to the conjugator's current one skips
     * analysis, history and the validity check and goes straight to advertOrRefresh.
     */
    public void loadVerb(String verb, boolean propose) {
        if (verb.equals(""))
            return;

        // -- Rechargement des conjugaisons (seulement si nécessaire)
        if (!this.verb.getVerb().equals(verb)) {
            // The history entry is written right after analysis, before the validity test, so
            // unknown verbs are recorded too.
            this.verb.setVerb(verb, 1);
            this.verb.runAnalysis();

            // -- Historique des verbes consultés
            if(database != null) {
                database.recordVerb(this.verb.getVerb(), 0);
            }

            // -- Verbe inconnu : propositions
            if (!this.verb.validVerb) {
                // With propose false, as passed for links, the current list is shown again in place
                // of suggestions. In both cases the page is not refreshed for an unknown verb.
                if (propose) {
                    // Example: "comr" with no root segments gives the thirteen fallback verbs
                    // below under the main_proposition title. When root segments exist, they are
                    // listed instead.
                    Vector<String> choices;

                    // rootSegments being empty is the condition for falling back to the fixed
                    // list.
                    if (this.verb.rootSegments.size() == 0) {
                        // SUGGESTIONS SUPPLÉMENTAIRES
                        choices = new Vector<String>();

                        choices.add("haber");
                        choices.add("ser");
                        choices.add("estar");
                        choices.add("comer");
                        choices.add("hablar");
                        choices.add("hacer");
                        choices.add("ir");
                        choices.add("pedir");
                        choices.add("poder");
                        choices.add("poner");
                        choices.add("querer");
                        choices.add("saber");
                        choices.add("salir");
                    } else {
                        // The conjugator's own Vector is used directly and then copied into
                        // currentItems below.
                        choices = this.verb.rootSegments;
                    }

                    currentItems = new String[choices.size()];

                    for (int i = 0; i < choices.size(); i++) {
                        currentItems[i] = choices.elementAt(i);
                    }

                    // showList hides the conjugations, so the list replaces the page for the
                    // unknown verb.
                    showList(currentItems, getString(R.string.main_proposition));
                } else {
                    // Redraws whatever currentItems already holds, under the hello title.
                    refreshList();
                }
                // Returning here skips advertOrRefresh, so an unknown new verb never triggers an
                // interstitial or a page redraw.
                return;
            }
        }

        // Reached for a known new verb and for a verb that did not change.
        advertOrRefresh();
    }

    /**
     * Does nothing until the options menu exists. Any exception, such as a menu with fewer items,
     * is swallowed.
     */
    public void updateFavoriteIcon() {
        if (menu == null)
            return;

        // -- Gestion du changement d'icône
        try {
            // Shows items 0 and 1 again, because showList hides them while a list is displayed.
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(true);

            // The display verb is compared against each saved favorite; one match is enough to
            // select the full icon.
            String ListeFavoris[] = LeConjugueur2Activity.favoriteVbs.split(";");
            boolean existe = false;

            for (int j = 0; j < ListeFavoris.length; j++) {
                if (verb.getDisplayVerb().equals(ListeFavoris[j])) {
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_menu_favorite_white_full));
                    existe = true;
                }
            }

            // With no match, item 0 shows the outline icon, which also resets the full icon left
            // by a previous verb.
            if (!existe) {
                menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_menu_favorite_white));
            }
        } catch(Exception ignored) {
        }
    }

    /**
     * Redraws the whole conjugation page from the shared conjugator. It returns early when there
     * is no conjugator, no verb, or a verb that cannot be conjugated. It is called directly by
     * advertOrRefresh and by the interstitial's dismissal callback.
     */
    public final void refreshConjugations() {
        if (verb == null)
            return;

        if (verb.getVerb().equals(""))
            return;

        if (verb.isUnconjugable())
            return;

        /* Raffraichissement de l'affichage avec les conjugaisons */
        String suffixe = "";

        /* Création du suffixe des conjugaisons */
        if (feminin || negation || question || oblige || pronominal || DF) {
            suffixe = "_";

            /* particules */
            if (feminin)
                suffixe = suffixe + "feminin-";

            if (negation)
                suffixe = suffixe + "negation-";

            if (question)
                suffixe = suffixe + "question-";

            if (oblige)
                suffixe = suffixe + "oblige-";

            if (pronominal)
                suffixe = suffixe + "pronominal-";

            if (DF)
                suffixe = suffixe + "deuxieme-forme-";
        }

        /* éliminer pour les dernières particules (si plusieurs) */
        while (suffixe.endsWith("-"))
            suffixe = suffixe.substring(0, suffixe.length() - 1);

        // Clears only the activity's flags. The conjugator's own settings from setFeminine and the
        // other setters are not touched here.
        if (keepFlags == false) {
            this.feminin = false;
            this.negation = false;
            this.question = false;
            this.oblige = false;
            this.pronominal = false;
            this.DF = false;
        }

        updateFavoriteIcon();

        // Ajoute le préfixe du verbe s'il y en a un
        TextView vbInfinitif = ((TextView)findViewById(R.id.vbInfinitif));
        // Example: with plain form P, stem change C, prefix X and suffix Y, a French device shows
        // "PC - X - Y" and other locales show "PC - Y". An empty suffix drops the last " - Y".
        String suffix = verb.getSuffix();

        // The prefix appears in the heading only on devices whose display language is French.
        if (Locale.getDefault().getDisplayLanguage().equals("français")) {
            vbInfinitif.setText(verb.getPlainConjugation(133) + verb.getStemChange() + " - " + verb.getPrefix());

            if (!suffix.equals(""))
                vbInfinitif.setText(vbInfinitif.getText() + " - " + suffix);
        } else {
            vbInfinitif.setText(verb.getPlainConjugation(133) + verb.getStemChange());

            if (!suffix.equals(""))
                vbInfinitif.setText(vbInfinitif.getText() + " - " + suffix);
        }

        // The heading is 4 sp larger than the conjugation text, so 12 gives 16 sp.
        vbInfinitif.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText + 4);

        // -- Affichage des zones de conjugaison
        findViewById(R.id.vbModeGerondif).setVisibility(View.VISIBLE);
        // Every mode header and box is made visible in every layout. Boxes that a layout does not
        // use are emptied and set to width 0 instead of being hidden.
        findViewById(R.id.vbModeImperatif).setVisibility(View.VISIBLE);
        findViewById(R.id.vbModeIndicatif).setVisibility(View.VISIBLE);
        findViewById(R.id.vbModeParticipe).setVisibility(View.VISIBLE);
        findViewById(R.id.vbModeRegle).setVisibility(View.VISIBLE);
        findViewById(R.id.vbModeSubjonctif).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugInd1).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugInd2).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugInd3).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugInd4).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugSubj1).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugSubj2).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugSubj3).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugSubj4).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugInf1).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugInf2).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugImp1).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugImp2).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugPart1).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugPart2).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugGer1).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugGer2).setVisibility(View.VISIBLE);
        findViewById(R.id.vbConjugRegle).setVisibility(View.VISIBLE);

        // -- Affichage des modes
        verb.setLanguage(tenseLanguage);

        // The headers read tense names 0, 1, 5, 2, 6 and 7 for the indicative, subjunctive,
        // gerund, imperative, participle and rule boxes. They use tenseLanguage, which was set on
        // the conjugator just above.
        TextView mode_indicatif = (TextView)findViewById(R.id.vbModeIndicatif);
        mode_indicatif.setText(verb.getTenseName(0, 2), TextView.BufferType.SPANNABLE);
        mode_indicatif.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText + 4);

        TextView mode_subjonctif = (TextView)findViewById(R.id.vbModeSubjonctif);
        mode_subjonctif.setText(verb.getTenseName(1, 2), TextView.BufferType.SPANNABLE);
        mode_subjonctif.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText + 4);

        TextView mode_gerondif = (TextView)findViewById(R.id.vbModeGerondif);
        mode_gerondif.setText(verb.getTenseName(5, 2), TextView.BufferType.SPANNABLE);
        mode_gerondif.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText + 4);

        TextView mode_imperatif = (TextView)findViewById(R.id.vbModeImperatif);
        mode_imperatif.setText(verb.getTenseName(2, 2), TextView.BufferType.SPANNABLE);
        mode_imperatif.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText + 4);

        TextView mode_participe = (TextView)findViewById(R.id.vbModeParticipe);
        mode_participe.setText(verb.getTenseName(6, 2), TextView.BufferType.SPANNABLE);
        mode_participe.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText + 4);

        TextView mode_regle = (TextView)findViewById(R.id.vbModeRegle);
        mode_regle.setText(verb.getTenseName(7, 2), TextView.BufferType.SPANNABLE);
        mode_regle.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText + 4);

        // -- Affichage des conjugaisons
        if (columns == 4) {
            // Four-column layout: each box gets a quarter of the screen width, for example 270 px
            // on a 1080 px screen. Forms are spread across all sixteen boxes.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int pixelsW = metrics.widthPixels;

            TextView vbConjugInd1 = (TextView) findViewById(R.id.vbConjugInd1);

            // Ind1 gets offsets 0, 12 and 24, and Ind3 below gets 6 and 18. The offsets that the
            // two-column layout puts in one box are split between two boxes here.
            String s = verb.buildFormHtml(0);
            s = s + verb.buildFormHtml(12);
            s = s + verb.buildFormHtml(24);

            Spanned st1 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugInd1.setText(new SpannableString(st1), TextView.BufferType.SPANNABLE);
            vbConjugInd1.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);

            // setWidth and setMaxWidth together fix the box at exactly a quarter of the screen
            // width, so long forms wrap instead of widening the column.
            vbConjugInd1.setWidth(pixelsW / 4);
            vbConjugInd1.setMaxWidth(pixelsW / 4);

            TextView vbConjugInd2 = (TextView) findViewById(R.id.vbConjugInd2);
            s = verb.buildFormHtml(66);
            s = s + verb.buildFormHtml(78);
            s = s + verb.buildFormHtml(90);

            Spanned st2 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugInd2.setText(new SpannableString(st2), TextView.BufferType.SPANNABLE);
            vbConjugInd2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugInd2.setWidth(pixelsW / 4);
            vbConjugInd2.setMaxWidth(pixelsW / 4);

            TextView vbConjugInd3 = (TextView) findViewById(R.id.vbConjugInd3);
            // The same splitting applies to Ind2/Ind4 (66, 78, 90 then 72, 84), Subj1/Subj3 (30,
            // 42 then 36, 48) and Subj2/Subj4 (96, 108 then 102, 114).
            s = verb.buildFormHtml(6);
            s = s + verb.buildFormHtml(18);

            Spanned st3 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugInd3.setText(new SpannableString(st3), TextView.BufferType.SPANNABLE);
            vbConjugInd3.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugInd3.setWidth(pixelsW / 4);
            vbConjugInd3.setMaxWidth(pixelsW / 4);

            TextView vbConjugInd4 = (TextView) findViewById(R.id.vbConjugInd4);
            s = verb.buildFormHtml(72);
            s = s + verb.buildFormHtml(84);

            Spanned st4 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugInd4.setText(new SpannableString(st4), TextView.BufferType.SPANNABLE);
            vbConjugInd4.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugInd4.setWidth(pixelsW / 4);
            vbConjugInd4.setMaxWidth(pixelsW / 4);

            TextView vbConjugSubj1 = (TextView) findViewById(R.id.vbConjugSubj1);
            s = verb.buildFormHtml(30);
            s = s + verb.buildFormHtml(42);

            Spanned st5 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugSubj1.setText(new SpannableString(st5), TextView.BufferType.SPANNABLE);
            vbConjugSubj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugSubj1.setWidth(pixelsW / 4);
            vbConjugSubj1.setMaxWidth(pixelsW / 4);

            TextView vbConjugSubj2 = (TextView) findViewById(R.id.vbConjugSubj2);
            s = verb.buildFormHtml(96);
            s = s + verb.buildFormHtml(108);

            Spanned st6 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugSubj2.setText(new SpannableString(st6), TextView.BufferType.SPANNABLE);
            vbConjugSubj2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugSubj2.setWidth(pixelsW / 4);
            vbConjugSubj2.setMaxWidth(pixelsW / 4);

            TextView vbConjugSubj3 = (TextView) findViewById(R.id.vbConjugSubj3);
            s = verb.buildFormHtml(36);
            s = s + verb.buildFormHtml(48);

            Spanned st7 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugSubj3.setText(new SpannableString(st7), TextView.BufferType.SPANNABLE);
            vbConjugSubj3.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugSubj3.setWidth(pixelsW / 4);
            vbConjugSubj3.setMaxWidth(pixelsW / 4);

			TextView vbConjugSubj4 = (TextView) findViewById(R.id.vbConjugSubj4);
            s = verb.buildFormHtml(102);
            s = s + verb.buildFormHtml(114);

            Spanned st8 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugSubj4.setText(new SpannableString(st8), TextView.BufferType.SPANNABLE);
            vbConjugSubj4.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugSubj4.setWidth(pixelsW / 4);
            vbConjugSubj4.setMaxWidth(pixelsW / 4);

            TextView vbConjugImp1 = (TextView) findViewById(R.id.vbConjugImp1);
            s = verb.buildFormHtml(54);

            Spanned st9 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugImp1.setText(new SpannableString(st9), TextView.BufferType.SPANNABLE);
            vbConjugImp1.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugImp1.setWidth(pixelsW / 4);
            vbConjugImp1.setMaxWidth(pixelsW / 4);

            TextView vbConjugImp2 = (TextView) findViewById(R.id.vbConjugImp2);
            s = verb.buildFormHtml(130);

            Spanned st10 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugImp2.setText(new SpannableString(st10), TextView.BufferType.SPANNABLE);
            vbConjugImp2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugImp2.setWidth(pixelsW / 4);
            vbConjugImp2.setMaxWidth(pixelsW / 4);

            TextView vbConjugInf1 = (TextView) findViewById(R.id.vbConjugInf1);
            s = verb.buildFormHtml(133);

            Spanned st11 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugInf1.setText(new SpannableString(st11), TextView.BufferType.SPANNABLE);
            vbConjugInf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugInf1.setWidth(pixelsW / 4);
            vbConjugInf1.setMaxWidth(pixelsW / 4);

			TextView vbConjugInf2 = (TextView) findViewById(R.id.vbConjugInf2);
            s = verb.buildFormHtml(132);

            Spanned st12 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugInf2.setText(new SpannableString(st12), TextView.BufferType.SPANNABLE);
            vbConjugInf2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugInf2.setWidth(pixelsW / 4);
            vbConjugInf2.setMaxWidth(pixelsW / 4);

            TextView vbConjugGer1 = (TextView) findViewById(R.id.vbConjugGer1);
            s = verb.buildFormHtml(60);

            Spanned st13 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugGer1.setText(new SpannableString(st13), TextView.BufferType.SPANNABLE);
            vbConjugGer1.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugGer1.setWidth(pixelsW / 4);
            vbConjugGer1.setMaxWidth(pixelsW / 4);

			TextView vbConjugGer2 = (TextView) findViewById(R.id.vbConjugGer2);
            s = verb.buildFormHtml(131);

            Spanned st14 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugGer2.setText(new SpannableString(st14), TextView.BufferType.SPANNABLE);
            vbConjugGer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugGer2.setWidth(pixelsW / 4);
            vbConjugGer2.setMaxWidth(pixelsW / 4);

            TextView vbConjugPart1 = (TextView) findViewById(R.id.vbConjugPart1);
            s = verb.buildFormHtml(61);

            Spanned st15 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugPart1.setText(new SpannableString(st15), TextView.BufferType.SPANNABLE);
            vbConjugPart1.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugPart1.setWidth(pixelsW / 4);
            vbConjugPart1.setMaxWidth(pixelsW / 4);

			TextView vbConjugPart2 = (TextView) findViewById(R.id.vbConjugPart2);
            s = verb.buildFormHtml(150);

            Spanned st16 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugPart2.setText(new SpannableString(st16), TextView.BufferType.SPANNABLE);
            vbConjugPart2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugPart2.setWidth(pixelsW / 4);
            vbConjugPart2.setMaxWidth(pixelsW / 4);

            // -- Positionnement des modes
            TextView mode_subjonctif2 = (TextView)findViewById(R.id.vbModeSubjonctif);
            // The subjunctive header is placed below Ind2, and the imperative header below Subj2,
            // so the headers follow the rows this layout fills.
            RelativeLayout.LayoutParams itemRlp = (RelativeLayout.LayoutParams) mode_subjonctif2.getLayoutParams();
            itemRlp.addRule(RelativeLayout.BELOW, R.id.vbConjugInd2);
            mode_subjonctif2.setLayoutParams(itemRlp);
            TextView mode_imperatif2 = (TextView)findViewById(R.id.vbModeImperatif);
            itemRlp = (RelativeLayout.LayoutParams) mode_imperatif2.getLayoutParams();
            itemRlp.addRule(RelativeLayout.BELOW, R.id.vbConjugSubj2);
            mode_imperatif2.setLayoutParams(itemRlp);
        } else if (columns == 2) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int pixelsW = metrics.widthPixels;

            TextView vbConjugInd1 = (TextView) findViewById(R.id.vbConjugInd1);
            // Subj1 and Subj2 take 30 to 48 and 96 to 114 in the same way, while each remaining
            // pair of boxes gets one offset each.
            String s = verb.buildFormHtml(0);
            s = s + verb.buildFormHtml(6);
            s = s + verb.buildFormHtml(12);
            s = s + verb.buildFormHtml(18);
            s = s + verb.buildFormHtml(24);

            Spanned st1 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugInd1.setText(new SpannableString(st1), TextView.BufferType.SPANNABLE);
            vbConjugInd1.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);

            vbConjugInd1.setWidth(pixelsW / 2);
            vbConjugInd1.setMaxWidth(pixelsW / 2);

            TextView vbConjugInd2 = (TextView) findViewById(R.id.vbConjugInd2);
            s = verb.buildFormHtml(66);
            s = s + verb.buildFormHtml(72);
            s = s + verb.buildFormHtml(78);
            s = s + verb.buildFormHtml(84);
            s = s + verb.buildFormHtml(90);

            Spanned st2 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugInd2.setText(new SpannableString(st2), TextView.BufferType.SPANNABLE);
            vbConjugInd2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugInd2.setWidth(pixelsW / 2);
            vbConjugInd2.setMaxWidth(pixelsW / 2);

            TextView vbConjugSubj1 = (TextView) findViewById(R.id.vbConjugSubj1);
            s = verb.buildFormHtml(30);
            s = s + verb.buildFormHtml(36);
            s = s + verb.buildFormHtml(42);
            s = s + verb.buildFormHtml(48);

            Spanned st3 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugSubj1.setText(new SpannableString(st3), TextView.BufferType.SPANNABLE);
            vbConjugSubj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugSubj1.setWidth(pixelsW / 2);
            vbConjugSubj1.setMaxWidth(pixelsW / 2);

            TextView vbConjugSubj2 = (TextView) findViewById(R.id.vbConjugSubj2);
            s = verb.buildFormHtml(96);
            s = s + verb.buildFormHtml(102);
            s = s + verb.buildFormHtml(108);
            s = s + verb.buildFormHtml(114);

            Spanned st4 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugSubj2.setText(new SpannableString(st4), TextView.BufferType.SPANNABLE);
            vbConjugSubj2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugSubj2.setWidth(pixelsW / 2);
            vbConjugSubj2.setMaxWidth(pixelsW / 2);

            TextView vbConjugImp1 = (TextView) findViewById(R.id.vbConjugImp1);
            s = verb.buildFormHtml(54);

            Spanned st5 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugImp1.setText(new SpannableString(st5), TextView.BufferType.SPANNABLE);
            vbConjugImp1.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugImp1.setWidth(pixelsW / 2);
            vbConjugImp1.setMaxWidth(pixelsW / 2);

            TextView vbConjugImp2 = (TextView) findViewById(R.id.vbConjugImp2);
            s = verb.buildFormHtml(130);

            Spanned st6 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugImp2.setText(new SpannableString(st6), TextView.BufferType.SPANNABLE);
            vbConjugImp2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugImp2.setWidth(pixelsW / 2);
            vbConjugImp2.setMaxWidth(pixelsW / 2);

            TextView vbConjugInf1 = (TextView) findViewById(R.id.vbConjugInf1);
            s = verb.buildFormHtml(133);

            Spanned st7 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugInf1.setText(new SpannableString(st7), TextView.BufferType.SPANNABLE);
            vbConjugInf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugInf1.setWidth(pixelsW / 2);
            vbConjugInf1.setMaxWidth(pixelsW / 2);

            TextView vbConjugInf2 = (TextView) findViewById(R.id.vbConjugInf2);
            s = verb.buildFormHtml(132);

            Spanned st8 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugInf2.setText(new SpannableString(st8), TextView.BufferType.SPANNABLE);
            vbConjugInf2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugInf2.setWidth(pixelsW / 2);
            vbConjugInf2.setMaxWidth(pixelsW / 2);

            TextView vbConjugGer1 = (TextView) findViewById(R.id.vbConjugGer1);
            s = verb.buildFormHtml(60);

            Spanned st9 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugGer1.setText(new SpannableString(st9), TextView.BufferType.SPANNABLE);
            vbConjugGer1.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugGer1.setWidth(pixelsW / 2);
            vbConjugGer1.setMaxWidth(pixelsW / 2);

            TextView vbConjugGer2 = (TextView) findViewById(R.id.vbConjugGer2);
            s = verb.buildFormHtml(131);

            Spanned st10 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugGer2.setText(new SpannableString(st10), TextView.BufferType.SPANNABLE);
            vbConjugGer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugGer2.setWidth(pixelsW / 2);
            vbConjugGer2.setMaxWidth(pixelsW / 2);

            TextView vbConjugPart1 = (TextView) findViewById(R.id.vbConjugPart1);
            s = verb.buildFormHtml(61);

            Spanned st11 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugPart1.setText(new SpannableString(st11), TextView.BufferType.SPANNABLE);
            vbConjugPart1.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugPart1.setWidth(pixelsW / 2);
            vbConjugPart1.setMaxWidth(pixelsW / 2);

            TextView vbConjugPart2 = (TextView) findViewById(R.id.vbConjugPart2);
            s = verb.buildFormHtml(150);

            Spanned st12 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugPart2.setText(new SpannableString(st12), TextView.BufferType.SPANNABLE);
            vbConjugPart2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugPart2.setWidth(pixelsW / 2);
            vbConjugPart2.setMaxWidth(pixelsW / 2);

            // -- Réinitialisation
            TextView vbConjugInd3 = (TextView) findViewById(R.id.vbConjugInd3);
            // Ind3, Ind4, Subj3 and Subj4 are emptied and given width 0, because a four-column
            // redraw may have filled them earlier.
            vbConjugInd3.setText("");
            vbConjugInd3.setWidth(0);
            vbConjugInd3.setMaxWidth(0);

            TextView vbConjugInd4 = (TextView) findViewById(R.id.vbConjugInd4);
            vbConjugInd4.setText("");
            vbConjugInd4.setWidth(0);
            vbConjugInd4.setMaxWidth(0);

            TextView vbConjugSubj3 = (TextView) findViewById(R.id.vbConjugSubj3);
            vbConjugSubj3.setText("");
            vbConjugSubj3.setWidth(0);
            vbConjugSubj3.setMaxWidth(0);

            TextView vbConjugSubj4 = (TextView) findViewById(R.id.vbConjugSubj4);
            vbConjugSubj4.setText("");
            vbConjugSubj4.setWidth(0);
            vbConjugSubj4.setMaxWidth(0);

            // -- Positionnement des modes
            TextView mode_subjonctif2 = (TextView)findViewById(R.id.vbModeSubjonctif);
            // Only the subjunctive header is moved below Ind2 here.
            RelativeLayout.LayoutParams itemRlp = (RelativeLayout.LayoutParams) mode_subjonctif2.getLayoutParams();
            itemRlp.addRule(RelativeLayout.BELOW, R.id.vbConjugInd2);
            mode_subjonctif2.setLayoutParams(itemRlp);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int pixelsW = metrics.widthPixels;

			TextView vbConjugInd2 = (TextView) findViewById(R.id.vbConjugInd2);
            // The order 0, 66, 6, 72 and so on puts each entry from the 0–24 run next to its
            // partner from the 66–90 run in a single box.
            String s = verb.buildFormHtml(0);
            s = s + verb.buildFormHtml(66);
            s = s + verb.buildFormHtml(6);
            s = s + verb.buildFormHtml(72);
            s = s + verb.buildFormHtml(12);
            s = s + verb.buildFormHtml(78);
            s = s + verb.buildFormHtml(18);
            s = s + verb.buildFormHtml(84);
            s = s + verb.buildFormHtml(24);
            s = s + verb.buildFormHtml(90);

            Spanned st1 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugInd2.setText(new SpannableString(st1), TextView.BufferType.SPANNABLE);
            vbConjugInd2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugInd2.setWidth(pixelsW);
            vbConjugInd2.setMaxWidth(pixelsW);

            TextView vbConjugSubj2 = (TextView) findViewById(R.id.vbConjugSubj2);
            s = verb.buildFormHtml(30);
            s = s + verb.buildFormHtml(96);
            s = s + verb.buildFormHtml(36);
            s = s + verb.buildFormHtml(102);
            s = s + verb.buildFormHtml(42);
            s = s + verb.buildFormHtml(108);
            s = s + verb.buildFormHtml(48);
            s = s + verb.buildFormHtml(114);

            Spanned st2 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugSubj2.setText(new SpannableString(st2), TextView.BufferType.SPANNABLE);
            vbConjugSubj2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugSubj2.setWidth(pixelsW);
            vbConjugSubj2.setMaxWidth(pixelsW);

            TextView vbConjugImp2 = (TextView) findViewById(R.id.vbConjugImp2);
            s = verb.buildFormHtml(54);
            s = s + verb.buildFormHtml(130);

            Spanned st3 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugImp2.setText(new SpannableString(st3), TextView.BufferType.SPANNABLE);
            vbConjugImp2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugImp2.setWidth(pixelsW);
            vbConjugImp2.setMaxWidth(pixelsW);

            TextView vbConjugInf2 = (TextView) findViewById(R.id.vbConjugInf2);
            s = verb.buildFormHtml(133);
            s = s + verb.buildFormHtml(132);

            Spanned st4 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugInf2.setText(new SpannableString(st4), TextView.BufferType.SPANNABLE);
            vbConjugInf2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugInf2.setWidth(pixelsW);
            vbConjugInf2.setMaxWidth(pixelsW);

            TextView vbConjugGer2 = (TextView) findViewById(R.id.vbConjugGer2);
            s = verb.buildFormHtml(60);
            s = s + verb.buildFormHtml(131);

            Spanned st5 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugGer2.setText(new SpannableString(st5), TextView.BufferType.SPANNABLE);
            vbConjugGer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugGer2.setWidth(pixelsW);
            vbConjugGer2.setMaxWidth(pixelsW);

            TextView vbConjugPart2 = (TextView) findViewById(R.id.vbConjugPart2);
            s = verb.buildFormHtml(61);
            s = s + verb.buildFormHtml(150);

            Spanned st6 = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugPart2.setText(new SpannableString(st6), TextView.BufferType.SPANNABLE);
            vbConjugPart2.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
            vbConjugPart2.setWidth(pixelsW);
            vbConjugPart2.setMaxWidth(pixelsW);

            // -- Réinitialisation
            TextView vbConjugInd1 = (TextView) findViewById(R.id.vbConjugInd1);
            // The ten boxes that this layout does not fill are emptied and given width 0.
            vbConjugInd1.setText("");
            vbConjugInd1.setWidth(0);
            vbConjugInd1.setMaxWidth(0);

            TextView vbConjugInd3 = (TextView) findViewById(R.id.vbConjugInd3);
            vbConjugInd3.setText("");
            vbConjugInd3.setWidth(0);
            vbConjugInd3.setMaxWidth(0);

            TextView vbConjugInd4 = (TextView) findViewById(R.id.vbConjugInd4);
            vbConjugInd4.setText("");
            vbConjugInd4.setWidth(0);
            vbConjugInd4.setMaxWidth(0);

            TextView vbConjugSubj1 = (TextView) findViewById(R.id.vbConjugSubj1);
            vbConjugSubj1.setText("");
            vbConjugSubj1.setWidth(0);
            vbConjugSubj1.setMaxWidth(0);

            TextView vbConjugSubj3 = (TextView) findViewById(R.id.vbConjugSubj3);
            vbConjugSubj3.setText("");
            vbConjugSubj3.setWidth(0);
            vbConjugSubj3.setMaxWidth(0);

            TextView vbConjugSubj4 = (TextView) findViewById(R.id.vbConjugSubj4);
            vbConjugSubj4.setText("");
            vbConjugSubj4.setWidth(0);
            vbConjugSubj4.setMaxWidth(0);

            TextView vbConjugImp1 = (TextView) findViewById(R.id.vbConjugImp1);
            vbConjugImp1.setText("");
            vbConjugImp1.setWidth(0);
            vbConjugImp1.setMaxWidth(0);

            TextView vbConjugGer1 = (TextView) findViewById(R.id.vbConjugGer1);
            vbConjugGer1.setText("");
            vbConjugGer1.setWidth(0);
            vbConjugGer1.setMaxWidth(0);

            TextView vbConjugPart1 = (TextView) findViewById(R.id.vbConjugPart1);
            vbConjugPart1.setText("");
            vbConjugPart1.setWidth(0);
            vbConjugPart1.setMaxWidth(0);

            TextView vbConjugInf1 = (TextView) findViewById(R.id.vbConjugInf1);
            vbConjugInf1.setText("");
            vbConjugInf1.setWidth(0);
            vbConjugInf1.setMaxWidth(0);

            // -- Positionnement des modes
            TextView mode_subjonctif2 = (TextView)findViewById(R.id.vbModeSubjonctif);
            RelativeLayout.LayoutParams itemRlp = (RelativeLayout.LayoutParams) mode_subjonctif2.getLayoutParams();
            itemRlp.addRule(RelativeLayout.BELOW, R.id.vbConjugInd2);
            mode_subjonctif2.setLayoutParams(itemRlp);
        }

        // Affichage de la règle en français
        verb.setLanguage("fr");

        // The rule box is filled only on French devices. The conjugator is left on "fr" after
        // every refresh that gets this far, and the rule dialog reads getHtmlDisplay afterwards.
        if (Locale.getDefault().getDisplayLanguage().equals("français")) {
            TextView vbConjugRegle = (TextView) findViewById(R.id.vbConjugRegle);
            String s = verb.getHtmlDisplay();

            // Appliquer le style HTML à la règle
            Spanned st = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vbConjugRegle.setText(new SpannableString(st), TextView.BufferType.SPANNABLE);
            vbConjugRegle.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText);
        }

        // Showing ScrollView01 here is what onActivityResult later checks to decide whether to
        // pass the verb on.
        findViewById(R.id.ScrollView01).setVisibility(View.VISIBLE);
        // Keeps the keyboard hidden once the conjugations are on screen.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Toggles speech. If the engine is speaking, it stops and nothing new is said. Otherwise the
     * box's text is cleaned up, shown in a toast and spoken.
     */
    public void speakText(TextView txt) {
        // Any speech in progress counts, not only speech from this box, so a tap on another box
        // also just stops.
        if (TTS.isSpeaking()) {
            TTS.stop();
        } else {
            String name = txt.getText().toString();
            // getText() returns text already rendered from HTML, so these tag replacements act
            // only on tags that remain literally in the text.
            name = name.replaceAll("<b>", "");
            name = name.replaceAll("</b>", "");
            name = name.replaceAll("<br>", ", ");
            name = name.replaceAll("<br />", ", ");
            name = name.replaceAll("</h3>", ". ");
            // The abbreviations are expanded before the generic bracket removal below; otherwise
            // "(ns)" would become a bare "ns". Example: "(ns) comemos" becomes "nosotros
            // comemos".
            name = name.replaceAll("\\(ns\\)", "nosotros ");
            name = name.replaceAll("\\(vs\\)", "vosotros ");
            name = name.replaceAll("\\(", "");
            name = name.replaceAll("\\)", "");
            // The lazy pattern removes every remaining tag one at a time without swallowing the
            // text between two tags.
            name = name.replaceAll("\\<.*?\\>", "");

            Toast.makeText(getApplicationContext(), name, Toast.LENGTH_SHORT).show();

            // QUEUE_FLUSH drops anything queued, so only this text is spoken.
            TTS.speak(name, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Analyses every entry with a conjugator of its own, so the shared one keeps the verb on
     * screen. Entries whose analysis throws are skipped, so suggestions can end up shorter than
     * proposeItems.
     */
    public void fillSuggestions() {
        suggestions.clear();
        // One local conjugator is reused across the loop. Each setVerb and runAnalysis pair
        // replaces the previous entry's state before getSummary reads it.
        VerbConjugator verb = new VerbConjugator();

        for (int i = 0; i< proposeItems.length; i++) {
            try {
                String element = proposeItems[i];

                verb.setVerb(element, 1);
                verb.runAnalysis();

                // Each item pairs the verb as typed in proposeItems with the summary from its
                // analysis.
                VerbItem vbItem = new VerbItem(element, verb.getSummary());

                suggestions.add(vbItem);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Coming back to this screen sets the counter to 3 and starts loading an interstitial. With an
     * ad loaded, the next calls to advertOrRefresh take the counter to 2, 1 and then 0, and the ad
     * appears on that third call. The field starts at 1, so before any restart the first call with
     * a loaded ad shows it at once.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        // -- Réinitialisation du compteur pour la publicité
        this.advert = 3;

        loadInterstitialAd();
    }

    /**
     * Resumes the banner together with the activity, matching the pause in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
			adView.resume();
		}
    }

    /**
     * Only calls the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stops speech when the screen is no longer visible. The engine itself is kept until
     * onDestroy.
     */
    @Override
    public void onStop() {
        if (TTS.isSpeaking()) {
            TTS.stop();
        }

        super.onStop();
    }

    /**
     * The banner is paused before super.onPause, matching the resume in onResume.
     */
    @Override
    public void onPause() {
        if (adView != null) {
			adView.pause();
		}
		
        super.onPause();
    }

    /**
     * Counter example with maxAdvert 3. A loaded ad is shown on the call that brings advert to 0
     * or below, the next one is loaded and the counter goes back to 3. The next two calls then
     * refresh directly and the third shows the new ad. When the ad is shown this method returns
     * without refreshing; the dismissal callback in loadInterstitialAd does the refresh. With no
     * ad loaded, the counter is left as it is, a load is started and the page refreshes at once.
     */
    public final void advertOrRefresh() {
        // -- Affichage des publicités
        if(mInterstitialAd != null) {
            // The counter goes down only when an ad is ready. Calls made while no ad is loaded do
            // not bring the next ad closer.
            advert = advert - 1;

            if (advert <= 0) {
                // The page stays as it is behind the ad, and the dismissal callback set in
                // loadInterstitialAd redraws it.
                mInterstitialAd.show(this);
                // An interstitial shows only once, so the next one is loaded.
                mInterstitialAd = null;
                loadInterstitialAd();

                // Réinitialisation du compteur de publicité
                advert = maxAdvert;
                return;
            }
        } else {
            // Starts a load while no ad is ready, so calls made without an ad keep retrying.
            loadInterstitialAd();
        }

        refreshConjugations();
    }

    /**
     * Replaces the conjugation page with a tappable verb list: it hides ScrollView01, analyses
     * every entry again, builds a new adapter, shows the title in the heading and hides the first
     * two menu items. updateFavoriteIcon shows those items again after the next redraw.
     */
    public final void showList(String[] list, String title) {
        // -- Consultation c'est-à-dire la liste des propositions de verbe
        findViewById(R.id.ScrollView01).setVisibility(View.INVISIBLE);

        // proposeItems is replaced before fillSuggestions, because that method reads proposeItems.
        proposeItems = list;
        fillSuggestions();

        // A new adapter over suggestions is created and attached on every call.
        final VerbAdapter adapter = new VerbAdapter(this, suggestions);
        ListView vbList = (ListView) findViewById(R.id.proposeList);

        vbList.setVisibility(View.VISIBLE);
        vbList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The previous item listener is replaced each time the list is rebuilt.
        vbList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the end of currentItems are ignored.
                if (position >= currentItems.length)
                    return;

                // The verb is read from suggestions, not from currentItems, because suggestions
                // can be shorter when some entries failed analysis.
                String item = suggestions.get(position).verb;
                currentVerb = item;

                if (currentVerb.equals(""))
                    currentVerb = "ser";

                // The conjugator is set directly here, not through loadVerb, so an unknown verb
                // picked from the list does not lead to another suggestion list.
                verb.setVerb(currentVerb, 1);
                verb.runAnalysis();

                // -- Historique des verbes consultés
                if(database != null && verb.validVerb) {
                    database.recordVerb(verb.getVerb(), 0);
                }

                // The page is redrawn, or an interstitial is shown, whatever the result of the
                // validity check above.
                advertOrRefresh();
            }
        });

        // -- Affichage de la mention correspondant à la liste
        TextView vbInfinitif = ((TextView)findViewById(R.id.vbInfinitif));
        // The heading above the list shows the list's title, for example the suggestion or
        // frequent-verbs title.
        vbInfinitif.setText(title);
        vbInfinitif.setTextSize(TypedValue.COMPLEX_UNIT_SP, tailleText + 4);

        // Masque les icônes du menu
        if (menu != null) {
            // Items 0 and 1, the favorite icon among them, are hidden while no single verb is
            // displayed.
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
        }
    }

    /**
     * Shows whatever currentItems holds under the hello title. This redraws the current list; it
     * does not bring back the default verbs.
     */
    public final void refreshList() {
        showList(currentItems, getString(R.string.hello));
    }

    /**
     * Searches for the field's whole text, with suggestions enabled for an unknown verb.
     */
    public void searchCurrentEntry() {
        // -- Cherche le verbe qui a été introduit
        EditText vbCurr = (EditText) findViewById(R.id.vbEntry);
        currentVerb = vbCurr.getText().toString();

        // An empty field makes loadVerb return immediately, so nothing changes on screen.
        loadVerb(currentVerb, true);
    }
}
