package com.bytedance.sdk.openadsdk.api.init;

/**
 * Stands in for the Pangle SDK's bidding-token callback (the SDK is not on Maven Central).
 */
public interface BiddingTokenCallback {
    void onBiddingTokenCollected(String token);
}
