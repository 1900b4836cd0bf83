package app.radios;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import billing.PlayBillingClient;
import callbacks.ProductDetailsHolder;

/**
 * Stands in for Play Billing's product-details request (not on Maven Central): the stand-in store
 * sells nothing, so every query answers OK with no product details.
 */
public final class QueryProductTask implements Callable<Object> {
    private final ProductDetailsHolder holder;

    public QueryProductTask(PlayBillingClient client, Object params, ProductDetailsHolder holder, int kind) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        holder.onProductDetailsResponse(new BillingResult(0, ""), new ArrayList<>());
        return null;
    }
}
