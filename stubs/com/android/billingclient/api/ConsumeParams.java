/*
 * Stand-in for Play Billing consume parameters: the purchase token.
 */
package com.android.billingclient.api;

public class ConsumeParams {

    final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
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

        public ConsumeParams build() {
            return new ConsumeParams(purchaseToken);
        }
    }
}
