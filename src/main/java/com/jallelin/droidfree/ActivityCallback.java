package com.jallelin.droidfree;

import a2.j_2;

/**
 * Callback bound to one interstitial load handler, reaching the activity through its owner field.
 */
public class ActivityCallback extends j_2
{
    public final LeConjugueur2Activity.InterstitialLoadHandler activity;

    public ActivityCallback(final LeConjugueur2Activity.InterstitialLoadHandler activity)
    {
        this.activity = activity;
    }

    @Override
    public void b(a2.a_2 result)
    {
    }

    @Override
    public void a()
    {
        // Redraws the current conjugation on the owning activity.
        activity.owner.refresh_conjugue();
    }

    @Override
    public void c()
    {
        // Drop the activity's reference to the ad
        this.activity.owner.interstitialAd = null;
    }
}
