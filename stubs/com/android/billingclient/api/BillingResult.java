/*
 * Stand-in for the Play Billing result: a response code.
 */
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    // response code
    public int a() {
        return responseCode;
    }
}
