/*
 * Stand-in for Play Billing acknowledgement parameters: the purchase token.
 */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    // new builder
    public static Builder c() {
        return new Builder();
    }

    public static class Builder {

        private String purchaseToken;

        // purchase token
        public Builder a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
