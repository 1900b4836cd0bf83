package timeouts;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

import app.radios.BillingEvents;
import billing.PlayBillingClient;
import callbacks.ProductDetailsHolder;

/**
 * Stands in for Play Billing's request timeout (not on Maven Central): logs the timeout under the
 * reason given and answers the waiting listener with a timed-out result and no products.
 */
public final class TimeoutHandler implements Runnable {
    private final int reason;
    private final PlayBillingClient client;
    private final ProductDetailsHolder holder;

    public TimeoutHandler(int reason, PlayBillingClient client, ProductDetailsHolder holder) {
        this.reason = reason;
        this.client = client;
        this.holder = holder;
    }

    @Override
    public void run() {
        BillingResult timedOut = new BillingResult(-3, "Timeout communicating with service.");
        client.logBillingEvent(BillingEvents.create(reason, 7, timedOut));
        holder.onProductDetailsResponse(timedOut, new ArrayList<>());
    }
}
