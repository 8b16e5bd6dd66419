/*
 * Stand-in for the Play Billing ConsumeResponseListener interface.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
