/*
 * Counts launches: each time the application process is created, the NOMBRE_LANCEMENT preference
 * grows by one and the value is kept statically.
 */
package com.jallelin.droidfree;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class JalleLinFree extends Application {
    // -- Nombre de lancements de l'application (conservé dans les préférences)
    public static int nombreLancement = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // An absent key reads 0, so the first launch stores 1.
        nombreLancement = settings.getInt("NOMBRE_LANCEMENT", 0) + 1;
        settings.edit().putInt("NOMBRE_LANCEMENT", nombreLancement).apply();
    }
}
