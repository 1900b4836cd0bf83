package callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResult;

import java.util.List;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Stands in for Play Billing KTX's product-details listener (not on Maven Central): the first
 * answer completes the awaiting deferred with the result and the product details.
 */
public final class ProductDetailsHolder {
    public final int kind;
    public Object target;

    public ProductDetailsHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    public void onProductDetailsResponse(BillingResult result, List<?> productDetails) {
        ((CompletableDeferred<Object>) target).complete(new ProductDetailsResult(result, productDetails));
    }
}
