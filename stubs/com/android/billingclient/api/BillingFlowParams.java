/*
 * Stand-in for Play Billing flow parameters. The stand-in store sells nothing, so the product is
 * not kept.
 */
package com.android.billingclient.api;

public class BillingFlowParams {

    // new builder
    public static Builder j() {
        return new Builder();
    }

    public static class Builder {

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
