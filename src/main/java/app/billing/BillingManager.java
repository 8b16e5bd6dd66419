/*
 * Wraps a BillingClient for in-app SKUs and reports each outcome to one BillingCallback. The
 * constructor makes this object both the purchase and the connection listener and starts
 * connecting. A successful setup notifies the callback and then fetches SKU details asynchronously
 * into skuDetails, which purchase needs before it can launch a flow. Purchase results arrive in
 * onPurchasesUpdated, which forwards and acknowledges them; disconnects are retried up to three
 * times using a shared counter.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    public interface  BillingCallback {
        void onPurchaseUpdated(Purchase purchase);
        void onItemAlreadyOwned(List<Purchase> purchases);
        void onReconnecting();
        void onProductNotAvailable(String sku);
        void onPurchaseError(int code, List<Purchase> purchases);
        void onSetupFailed(int code);
        void onSetupFinished();
        void onReconnectLimitReached();
    }

    /**
     * Package-private because SkuDetailsListener replaces it after each details query; it stays
     * empty until that query answers.
     */
    ArrayList<SkuDetails> skuDetails;
    private BillingClient billingClient;
    private BillingCallback listener;
    private ArrayList<String> skuList;
    /**
     * Reset to 0 only in the constructor and in purchase, so retries accumulate across disconnects
     * until purchase is called.
     */
    private int reconnectAttempts;

    public BillingManager(Context context, List<String> skuList, BillingCallback listener){

        super();
        reconnectAttempts = 0;

        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.b();
        builder.setListener(BillingManager.this);
        billingClient = builder.a();
        // Because this object is also the connection listener, setup success or failure arrives in
        // onBillingSetupFinished.
        billingClient.startConnection(BillingManager.this);
        this.listener = listener;
        this.skuList = new ArrayList<>(skuList);
        skuDetails = new ArrayList<>();
    }

    /**
     * Ends the connection only when b() returns true, the same check that purchase and
     * consumePurchase make first.
     */
    public void  disconnect(){
        if(billingClient != null && billingClient.b())
            billingClient.a();
    }

    /**
     * Returns null only when there is no client; when b() is false it only logs and still queries.
     */
    public Purchase.PurchasesResult queryPurchases(){

        if(billingClient == null) {
            Log.v("INAP: ", "InApp.queryPurchases: mBillingClient null");
            return null;
        }

        if(!billingClient.b())
            Log.v("INAP: ", "InApp.queryPurchases: mBillingClient not ready");

        return billingClient.a(BillingClient.SkuType.INAPP);
    }

    public void purchase(Activity activity, String sku){

        if(billingClient == null) {
            Log.v("INAP: ", "purchase, mBillingClient null");
            return;
        }

        // Instead of launching, this restarts the connection with a fresh retry budget and
        // returns; the caller has to call purchase again after setup succeeds.
        if(!billingClient.b()){
            Log.v("INAP: ", "purchase, mBillingClient not ready, reconnecting");
            if(listener != null)
                listener.onReconnecting();
            reconnectAttempts = 0;
            billingClient.startConnection(BillingManager.this);
            return;
        }

        SkuDetails selectedItem = null;

        // The SKU is matched against each detail's a(). SkuDetailsListener fills this list, so
        // calls made before it answers, or for a SKU it did not return, end in
        // onProductNotAvailable.
        if(skuDetails != null) {

            for (SkuDetails skuDetail : skuDetails) {
                if (skuDetail.a().equals(sku)) {
                    selectedItem = skuDetail;
                    break;
                }
            }
        }

        if(selectedItem == null) {
            Log.v("INAP: ", "purchase, product not available");
            if(listener != null)
                listener.onProductNotAvailable(sku);
            return;
        }

        BillingFlowParams.Builder  builder = BillingFlowParams.j();
        builder.setSkuDetails(selectedItem);
        BillingFlowParams  flowParams = builder.build();

        billingClient.launchBillingFlow(activity, flowParams);

        Log.v("INAP: ", "purchase flow launched");
    }

    /**
     * True means the consume request was sent, not that it succeeded; the result goes to the
     * listener, which defaults to ConsumeListener when null.
     */
    public boolean consumePurchase(Purchase purchase, ConsumeResponseListener consumeListener){

        if(purchase == null || billingClient == null || !billingClient.b()) {
            Log.v("INAP: ", "consumePurchase client null or not ready.");
            return false;
        }

        if(consumeListener == null)
            consumeListener = new ConsumeListener(BillingManager.this);

        Log.v("INAP: ", "consumePurchase " + purchase.e());
        ConsumeParams.Builder builder = ConsumeParams.c();
        builder.a(purchase.c());
        ConsumeParams consumeParams = builder.build();
        billingClient.consumeAsync(consumeParams, consumeListener);
        return true;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if(billingResult == null)
            return;

        int responseCode = billingResult.a();

        // Only OK with a non-null list counts as success; OK with a null list falls to the last
        // branch and reaches onPurchaseError with code OK.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (final Purchase purchase : purchases) {

                if(listener != null)
                    listener.onPurchaseUpdated(purchase);

                // acknowledge purchases that are not acknowledged yet
                if (!purchase.f()) {

                    AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.c();
                    builder.a(purchase.c());
                    AcknowledgePurchaseParams acknowledgeParams = builder.build();
                    billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgeListener(BillingManager.this));
                }
            }

            Log.v("INAP: ", "onPurchasesUpdated OK");

        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // The list is passed on as given, possibly null; AdRemovalManager.onItemAlreadyOwned
            // checks for that.
            Log.v("INAP: ", "onPurchasesUpdated error ITEM_ALREADY_OWNED (" + String.valueOf(responseCode) + ")");
            if(listener != null)
                listener.onItemAlreadyOwned(purchases);

        } else {

            Log.v("INAP: ", "onPurchasesUpdated error " + String.valueOf(responseCode));
            if(listener != null)
                listener.onPurchaseError(responseCode, purchases);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

        if(billingClient == null)
            return;

        if(billingResult == null) {
            Log.v("INAP: ", "onBillingSetupFinished: result == null");
            return;
        }

        int code = billingResult.a();
        // The callback runs before skuDetails is cleared and requeried, so during it the list
        // still holds the previous setup's details, or is empty on the first setup.
        if (code == BillingClient.BillingResponseCode.OK) {
            if(listener != null)
                listener.onSetupFinished();

            // Cleared before the async query, so purchase reports products as unavailable until
            // SkuDetailsListener answers.
            skuDetails.clear();
            SkuDetailsParams.Builder builder = SkuDetailsParams.c();
            builder.setSkusList(skuList);
            builder.setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsListener(BillingManager.this));

        } else {
            Log.v("INAP: ", "onBillingSetupFinished code no OK: " + String.valueOf(code) );
            if(listener != null)
                listener.onSetupFailed(code);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {

        Log.v("INAP: ", "billingServiceDisconnected");

        // With the counter at 0, 1 and 2 the connection is restarted, so the fourth disconnect
        // since the last reset reports the limit; with no callback set, the limit passes without a
        // log.
        if(reconnectAttempts < 3) {
            Log.v("INAP: ", "billingServiceDisconnected reconnecting");
            reconnectAttempts = reconnectAttempts + 1;
            billingClient.startConnection(BillingManager.this);
        } else{
            if(listener != null) {
                Log.v("INAP: ", "billingServiceDisconnected reconnect limit reached");
                listener.onReconnectLimitReached();
            }
        }
    }
}
