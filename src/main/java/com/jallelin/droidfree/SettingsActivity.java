/*
 * Shows the preference screen declared in R.xml.preferences; the framework stores changed values
 * in the default shared preferences.
 */
package com.jallelin.droidfree;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Réglages lus par LeConjugueur2Activity.onCreate : mode nuit, colonnes et taille du texte.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
