package app.radios;

import com.android.billingclient.api.BillingResult;

/**
 * Stands in for Play Billing's internal billing-event record (not on Maven Central): why a request
 * failed, which operation, and the result.
 */
public final class BillingEvents {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    private BillingEvents(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static BillingEvents create(int reason, int operation, BillingResult result) {
        return new BillingEvents(reason, operation, result);
    }
}
