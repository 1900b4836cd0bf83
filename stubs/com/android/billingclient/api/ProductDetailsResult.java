package com.android.billingclient.api;

import java.util.List;

/**
 * Stands in for Play Billing KTX's product-details query result: the billing result and the
 * product details.
 */
public class ProductDetailsResult {
    public final BillingResult billingResult;
    public final List<?> productDetailsList;

    public ProductDetailsResult(BillingResult billingResult, List<?> productDetailsList) {
        this.billingResult = billingResult;
        this.productDetailsList = productDetailsList;
    }
}
