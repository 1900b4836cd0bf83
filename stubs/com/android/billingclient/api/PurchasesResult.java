package com.android.billingclient.api;

import java.util.List;

/**
 * Stands in for Play Billing KTX's purchases query result: the billing result and the purchases.
 */
public class PurchasesResult {
    public final BillingResult billingResult;
    public final List purchasesList;

    public PurchasesResult(BillingResult billingResult, List purchasesList) {
        this.billingResult = billingResult;
        this.purchasesList = purchasesList;
    }
}
