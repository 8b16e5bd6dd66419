/*
 * Default consume callback that BillingManager.consumePurchase substitutes when the caller passes
 * null, so consumeAsync always receives a listener.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeListener implements ConsumeResponseListener {

    final BillingManager billingManager;

    ConsumeListener(BillingManager billingManager){
        super();
        this.billingManager = billingManager;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

    }
}
