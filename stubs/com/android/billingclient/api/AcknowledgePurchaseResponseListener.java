/*
 * Stand-in for the Play Billing AcknowledgePurchaseResponseListener interface.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
