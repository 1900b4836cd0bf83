// Stands in for Play Billing's internal zzhe (com.android.billingclient:billing, not served): a
// wrapper whose zzc() hands out what it wraps.
package com.google.android.gms.internal.play_billing;

public class zzhe {
    private final Object value;

    public zzhe(Object value) {
        this.value = value;
    }

    public Object zzc() {
        return value;
    }
}
