// Stand-in for the ad service's interstitial: load hands over an ad at once, and show displays
// nothing and reports at once that the ad was dismissed. An ad shows once; showing it again does
// nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    public FullScreenContentCallback callback;
    public boolean shown;

    /**
     * Ignores every argument and never fails, unlike the real load, which fetches over the network
     * and calls back later.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown)
            return;
        shown = true;
        if (callback != null)
            callback.onAdDismissedFullScreenContent();
    }
}
