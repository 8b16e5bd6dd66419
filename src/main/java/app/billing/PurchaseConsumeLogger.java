/*
 * Consume callback passed by AdRemovalManager.onPurchaseUpdated when a new purchase fails
 * verification; it logs one fixed line whatever the result or token.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

class PurchaseConsumeLogger implements ConsumeResponseListener {

    final AdRemovalManager owner;

    PurchaseConsumeLogger(AdRemovalManager owner){
        super();
        this.owner = owner;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        Log.v("INAP: ","InAppAdsRemoval.purchaseUpdatedOK Invalid purchase consumed");
    }
}
