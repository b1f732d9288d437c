// Stand-in for the ad service's banner size: only the constant the app names.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no width or height, unlike the real BANNER, which is 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();
}
