package app.radios;

import com.android.billingclient.api.BillingResult;

/**
 * Stands in for Play Billing's internal fixed results (not on Maven Central).
 */
public final class BillingResponses {
    public static final BillingResult clientNotReady = new BillingResult(-1, "Service not connected.");
    public static final BillingResult productDetailsNotSupported = new BillingResult(-2, "Product details are not supported.");

    private BillingResponses() {
    }
}
