/*
 * Stand-in for Play Billing product details: only the sku.
 */
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    // sku
    public String a() {
        return sku;
    }
}
