// Stand-in for Google Mobile Ads' AdMob adapter (not served): only its class keys network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
