/*
 * Callback that BillingManager.onPurchasesUpdated passes to acknowledgePurchase for each purchase
 * whose f() is false; it keeps a reference to that manager.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

    final BillingManager billingManager;

    AcknowledgeListener(BillingManager billingManager ){
        super();
        this.billingManager = billingManager;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

    }
}
