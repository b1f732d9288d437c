/*
 * Runs a reverse conjugation search: the user types a conjugated form, a shared VerbConjugator
 * analyses it, and the matching conjugations fill a list whose taps go to
 * InverseResultClickListener. onCreate builds the conjugator, picks its language from a stored
 * preference and colours the views for night or day mode. The button's click handler performs each
 * search. Any exception inside the search falls back to a no-result message.
 */
package com.jallelin.droidfree;

import app.verb.ConjugationAdapter;
import app.verb.Conjugation;
import app.verb.VerbConjugator;

import listeners.InverseResultClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class display_conjugue_inverse extends AppCompatActivity
{
    /**
     * Created in onCreate and reused by every search; each click overwrites its verb through
     * setVerb.
     */
    public VerbConjugator conjugator;
    /* Conjugations found by the last inverse search */

    public List<Conjugation> results = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // The theme is set before super.onCreate and setContentView so the inflated layout picks
        // up the dark style.
        if (LeConjugueur2Activity.mode_nuit) {
            this.setTheme(R.style.FeedActivityThemeDark);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_inverse);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Button myBtn = findViewById(R.id.btnInverse);
        myBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                final EditText tmpView = findViewById(R.id.vbEntryInverse);
                String str = tmpView.getText().toString();
                // Empty input returns at once, so the previous message and list stay on screen.
                if (str.equals("")) {
                    return;
                }
                conjugator.setVerb(str,1);
                conjugator.runAnalysis();

                String text = "";

                try {
                    conjugator.reanalyzeVerb();
                    // Search is performed, results are read with buildEntries()

                    final Resources res = getResources();
                    // The toast naming the searched form is shown before results are counted, so
                    // it appears even when nothing matches.
                    text = String.format(res.getString(R.string.inverse_toast), str);

                    Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
                    toast.show();

                    TextView thisTextView = findViewById(R.id.vbChoix);

                    // A zero counter only changes the heading; the list is still made visible and
                    // filled with whatever buildEntries returns.
                    if (conjugator.entryCounter == 0) {
                        thisTextView.setText(String.format(res.getString(R.string.inverse_pas_resultat), str));
                    } else {
                        thisTextView.setText(String.format(res.getString(R.string.inverse_trouve), str));
                    }

                    EditText vbEntPar1 = findViewById(R.id.vbEntryInverse);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(vbEntPar1.getWindowToken(), 0);
                    // The previous list is emptied before the field points at the new one, so the
                    // adapter built by the prior search also loses its items.
                    results.clear();
                    results = conjugator.buildEntries();

                    // A fresh adapter is built on each search rather than updating the old one.
                    ConjugationAdapter adapter = new ConjugationAdapter(display_conjugue_inverse.this, results);
                    // Assign adapter to List
                    final ListView listView = findViewById(R.id.proposeList);
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The listener receives this activity, whose public results field holds the
                    // list being displayed.
                    listView.setOnItemClickListener(new InverseResultClickListener(display_conjugue_inverse.this));
                }
                catch (Exception e) {
                    // Any failure shows the no-result message, skips the toast and hides the list,
                    // so no earlier results stay visible.
                    final Resources res = getResources();
                    TextView thisTextView = findViewById(R.id.vbChoix);
                    findViewById(R.id.proposeList).setVisibility(View.INVISIBLE);

                    thisTextView.setText(String.format(res.getString(R.string.inverse_pas_resultat), str));
                }
            }
        });
        // Runs after the click handler is attached but before onCreate returns, so no click can
        // reach a null conjugator.
        conjugator = new VerbConjugator();
        // The conjugator is loaded with a fixed verb and analysed once before any user input
        // exists.
        conjugator.setVerb("haber",1);
        conjugator.runAnalysis();
        // Loads user preferences (will be used next)
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String langue = "es";
        // A stored "fr" selects French; any other value, or no stored value (default "es"), gives
        // "es", so a stored "en" also yields "es".
        if (sp.getString("FAVORITE_TEMPS","es").equals("fr")) {
            langue = "fr";
        } else {
            langue = "es";
        }

        conjugator.setLanguage(langue);
        // The night flag is copied once here, so a later change to LeConjugueur2Activity.mode_nuit
        // applies only when the activity is recreated.
        conjugator.darkMode = LeConjugueur2Activity.mode_nuit;

        // textTop is applied at the end to the entry field's text colour, after the branch below
        // sets its background.
        int textTop = R.color.colorMainText;
        // Both branches restyle the same views; night uses night colours throughout, while day
        // gives the button and entry field plain white backgrounds.
        if (LeConjugueur2Activity.mode_nuit) {
            textTop = R.color.colorNightMainText;
            View v = findViewById(R.id.linearLayout);
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightBackground));
            v= findViewById(R.id.linearLayout2);
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightBackground));
            TextView tv = findViewById(R.id.vbInfinitif);
            tv.setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            tv = findViewById(R.id.vbChoix);
            tv.setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            tv.setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));
            v = findViewById(R.id.btnInverse);
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));
            Button b = findViewById(R.id.btnInverse);
            b.setTextColor(ContextCompat.getColor(this, R.color.colorNightMainText));
            v = findViewById(R.id.vbEntryInverse);
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightMode));
        }
        else {
            View v = findViewById(R.id.linearLayout);
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
            v= findViewById(R.id.linearLayout2);
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
            TextView tv = findViewById(R.id.vbInfinitif);
            tv.setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            tv = findViewById(R.id.vbChoix);
            tv.setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            tv.setBackgroundColor(ContextCompat.getColor(this, R.color.colorMode));
            v = findViewById(R.id.btnInverse);
            v.setBackgroundColor(Color.WHITE);
            Button b = findViewById(R.id.btnInverse);
            b.setTextColor(ContextCompat.getColor(this, R.color.colorMainText));
            v = findViewById(R.id.vbEntryInverse);
            v.setBackgroundColor(Color.WHITE);
        }
        EditText vbEntPar2 = findViewById(R.id.vbEntryInverse);
        vbEntPar2.setTextColor(ContextCompat.getColor(this,textTop));

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item, including the up arrow enabled above, is left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onStop() {
        super.onStop();
    }

}
