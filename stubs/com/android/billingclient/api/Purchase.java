/*
 * Stand-in for a Play Billing purchase, read from its original JSON and kept with its signature.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public static class PurchasesResult {

        private final List<Purchase> purchases;

        public PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        // the purchases
        public List<Purchase> a() {
            return purchases;
        }
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    // original JSON
    public String a() {
        return originalJson;
    }

    // purchase state
    public int b() {
        // Returns the raw JSON value, 0 when missing; Play Billing instead gives PENDING for a
        // stored state of 4 and PURCHASED otherwise.
        return json.optInt("purchaseState");
    }

    // purchase token
    public String c() {
        return json.optString("purchaseToken");
    }

    // signature
    public String d() {
        return signature;
    }

    // sku
    public String e() {
        return json.optString("productId");
    }

    // acknowledged
    public boolean f() {
        return json.optBoolean("acknowledged");
    }
}
