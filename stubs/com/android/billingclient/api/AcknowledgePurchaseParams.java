/*
 * Stand-in for Play Billing acknowledgement parameters. The stand-in store holds no purchase to
 * acknowledge, so the purchase token is not kept.
 */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    // new builder
    public static Builder c() {
        return new Builder();
    }

    public static class Builder {

        // the purchase token
        public Builder a(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
