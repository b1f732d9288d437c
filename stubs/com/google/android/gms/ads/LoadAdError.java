// Stand-in for the ad service's load error; the stand-in ads never fail.
package com.google.android.gms.ads;

public final class LoadAdError {
}
