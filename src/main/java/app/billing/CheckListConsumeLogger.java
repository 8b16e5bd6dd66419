/*
 * Consume callback passed by AdRemovalManager.checkAdRemovalList when an owned ad-removal purchase
 * fails verification; it logs one fixed line whatever the result or token.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

class CheckListConsumeLogger implements ConsumeResponseListener {

    final AdRemovalManager owner;

    CheckListConsumeLogger(AdRemovalManager owner){
        super();
        this.owner = owner;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        Log.v("INAP: ","InAppAdsRemoval.checkList Invalid purchase consumed");
    }
}
