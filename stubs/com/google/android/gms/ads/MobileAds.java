// Stand-in for the ad service's entry point: initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    /**
     * Never calls the listener, unlike the real initialize, which calls it when done.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
