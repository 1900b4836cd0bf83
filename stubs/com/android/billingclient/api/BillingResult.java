package com.android.billingclient.api;

/**
 * Stands in for Play Billing's result of a call (billing is not on Maven Central): a response code
 * and message.
 */
public class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
