/*
 * Receives the SKU details requested in BillingManager.onBillingSetupFinished and stores them in
 * that manager's skuDetails, which purchase searches by a() to find the item to sell. The list is
 * cleared first, so a null response leaves it empty and later purchase calls report the product as
 * unavailable. A non-null response replaces the field with a new copy, and each item's a() is
 * logged with its index.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {

    final BillingManager billingManager;

    SkuDetailsListener(BillingManager billingManager){
        super();
        this.billingManager = billingManager;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        billingManager.skuDetails.clear();
        if (skuDetailsList != null) {
            billingManager.skuDetails = new ArrayList<>(skuDetailsList);
        }

        if (billingManager.skuDetails.isEmpty()) {
            Log.v("INAP: ", "onBillingSetupFinished: empty list");
        } else {
            Log.v("INAP: ", "onBillingSetupFinished: list with " + String.valueOf(billingManager.skuDetails.size()) + " items");
            for (int i = 0; i < billingManager.skuDetails.size(); i++) {
                SkuDetails item = billingManager.skuDetails.get(i);
                Log.v("INAP: ", "onBillingSetupFinished Item " + String.valueOf(i) + ": " + item.a());
            }
        }
    }
}
