package com.google.android.gms.ads.mediation.rtb;

/**
 * Stands in for Google Mobile Ads' mediation signal callbacks (play-services-ads is not on Maven
 * Central).
 */
public interface SignalCallbacks {
    void onSuccess(String signals);
}
