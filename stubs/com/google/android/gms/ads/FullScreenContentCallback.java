// Stand-in for the ad service's full-screen ad callback: only the dismissal the app listens to.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
