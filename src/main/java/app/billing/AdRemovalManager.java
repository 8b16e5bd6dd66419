/*
 * Tracks two purchase-driven flags: whether ads are enabled and whether the nbo SKU is granted.
 * Each flag is stored as the presence of a marker file in the app's files directory, so the
 * constructor can restore both before billing answers. It owns a BillingManager and handles its
 * callbacks: setup success triggers restorePurchases, which re-derives both flags from the owned
 * purchases, while live purchase updates set them directly. Each change updates the field, then
 * the file, then notifies the AdsStateListener, which also supplies the public key used for
 * signature checks.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import app.support.FileManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class AdRemovalManager implements BillingManager.BillingCallback {

    /**
     * True unless the should_show_ads marker file exists; read once in the constructor and later
     * changed only by enableAds and disableAds.
     */
    private boolean adsEnabled;
    /**
     * Mirrors the existence of the is_nbo_granted file: grantNbo creates it and revokeNbo deletes
     * it.
     */
    private boolean nboGranted;
    private AdsStateListener listener;
    private BillingManager billingManager;
    private String adRemovalSku;
    private String nboSku;
    private Activity activity;
    /**
     * Passed unchanged to every AdDisplay call made by this class.
     */
    private AdDisplay.AdTarget adTarget;

    /**
     * Notified after each flag change, once the marker file has been updated; also the source of
     * the key used by verifyPurchase.
     */
    public interface AdsStateListener {
        void onAdsEnabled();
        void onNboRevoked();
        void onAdsDisabled();
        void onNboGranted();
        String getPublicKey();
    }

    public AdRemovalManager(Activity activity, AdsStateListener listener, AdDisplay.AdTarget adTarget, String adRemovalSku, String nboSku) {

        this.activity = activity;
        this.listener = listener;
        this.adTarget = adTarget;
        this.adRemovalSku = adRemovalSku;
        this.nboSku = nboSku;

        // each file name also serves as the lock for that file;
        // the ads file exists once ads have been removed
        synchronized ("com.example.picture_match.should_show_ads_file"){
            File adsFile = new File(activity.getFilesDir(), "com.example.picture_match.should_show_ads_file");
            adsEnabled = !adsFile.exists();
        }

        synchronized ("com.example.is_nbo_granted"){
            File nboGrantedFile = new File(activity.getFilesDir(), "com.example.is_nbo_granted");
            nboGranted = nboGrantedFile.exists();
        }

        // Both SKUs go to BillingManager for its details query. Creating the manager starts the
        // billing connection, and a successful setup leads back to onSetupFinished and
        // restorePurchases.
        List<String> skuList = Arrays.asList(adRemovalSku, nboSku);
        billingManager = new BillingManager(activity, skuList, this);
    }

    /**
     * Deleting the marker makes the next constructor read adsEnabled as true; the method locks on
     * this object, and the file name string guards the file itself.
     */
    private synchronized void enableAds(){

        adsEnabled = true;

        synchronized ("com.example.picture_match.should_show_ads_file") {
            File shouldShowAdsFile = new File(activity.getFilesDir(), "com.example.picture_match.should_show_ads_file");
            if (shouldShowAdsFile.exists()) {
                shouldShowAdsFile.delete();
            }
        }

        if(listener != null)
            listener.onAdsEnabled();
    }

    /**
     * A one-byte marker is written only if it is absent, so repeated grants leave it alone; the
     * constructor reads only whether the file exists, not what it contains.
     */
    private synchronized void grantNbo(){

        nboGranted = true;

        synchronized ("com.example.is_nbo_granted") {
            File nboGrantedFile = new File(activity.getFilesDir(), "com.example.is_nbo_granted");
            if (!nboGrantedFile.exists()) {
                byte[] data = new byte[1];
                FileManager.write(nboGrantedFile, data);
            }
        }

        if(listener != null)
            listener.onNboGranted();
    }

    /**
     * Counterpart of enableAds: creating the marker file makes the next launch start with ads off.
     */
    private synchronized void disableAds(){

        adsEnabled = false;

        synchronized ("com.example.picture_match.should_show_ads_file") {
            File shouldShowAdsFile = new File(activity.getFilesDir(), "com.example.picture_match.should_show_ads_file");
            if (!shouldShowAdsFile.exists()) {
                byte[] data = new byte[1];
                FileManager.write(shouldShowAdsFile, data);
            }
        }

        if(listener != null)
            listener.onAdsDisabled();
    }

    /**
     * Runs on every restore that finds no verified, purchased nbo entry, so it deletes the file
     * and notifies the listener even when nothing had been granted.
     */
    private synchronized void revokeNbo(){

        nboGranted = false;

        synchronized ("com.example.is_nbo_granted") {
            File nboGrantedFile = new File(activity.getFilesDir(), "com.example.is_nbo_granted");
            if (nboGrantedFile.exists()) {
                nboGrantedFile.delete();
            }
        }

        if(listener != null)
            listener.onNboRevoked();
    }

    public void purchaseAdRemoval(Activity activity){
        billingManager.purchase(activity, adRemovalSku);
    }

    public void disconnectBilling(){
        billingManager.disconnect();
    }

    public boolean isNboGranted(){
        return nboGranted;
    }

    /**
     * Synchronous query through BillingManager. It stops with a log when the result, or the list
     * from a(), is null; otherwise the nbo check and then the ad-removal check run on that list.
     */
    public void restorePurchases(){

        Purchase.PurchasesResult purchasesQueryResult = billingManager.queryPurchases();
        if(purchasesQueryResult == null)  {
            Log.v("INAP: ", "InAppAdsRemoval.purchasesQueryResult result == null");
            return;
        }

        List<Purchase> purchasesList = purchasesQueryResult.a();
        if(purchasesList == null) {
            Log.v("INAP: ", "InAppAdsRemoval.purchasesQueryResult result.getPurchaseList == null");
            return;
        }

        processPurchases(purchasesList);
    }

    /**
     * A granted nbo overrides adsEnabled: with nbo granted the answer is false whatever adsEnabled
     * holds; otherwise adsEnabled decides.
     */
    public boolean shouldShowAds(){

        if(nboGranted)
            return false;
        else
            return adsEnabled;
    }

    /**
     * Rejects a null purchase, a null a() or d(), or a missing listener or key before calling
     * SignatureVerifier.verify with the key, a() and d(); an IOException also counts as not
     * verified.
     */
    private boolean verifyPurchase(Purchase purchase){

        if(purchase == null) {
            Log.v("INAP: ", "InAppAdsRemoval.verifyPurchase, purchase == null");
            return false;
        }

        if(purchase.a() == null) {
            Log.v("INAP: ", "InAppAdsRemoval.verifyPurchase, originalJson == null");
            return false;
        }

        if(purchase.d() == null) {
            Log.v("INAP: ", "InAppAdsRemoval.verifyPurchase, getSignature == null");
            return false;
        }

        if(listener == null || listener.getPublicKey() == null){
            Log.v("INAP: ", "InAppAdsRemoval.verifyPurchase: action or action.getPublicKey == null");
            return false;
        }

        String base64EncodedPublicKey = listener.getPublicKey();
        String signature = purchase.d();

        try {
            return SignatureVerifier.verify(base64EncodedPublicKey, purchase.a(), signature);

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("INAP: ", "InAppAdsRemoval.verifyPurchase got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * Grants nbo at the first entry whose e() equals nboSku, whose b() is PURCHASED and that
     * verifies; if the loop finds no such entry, nbo is revoked. A null nboSku leaves the flag
     * untouched.
     */
    private void checkNboList(List<Purchase> purchases){

        if (nboSku == null)
            return;

        for(Purchase purchase : purchases) {

            if(purchase != null && purchase.e().equals(nboSku)){
                if (purchase.b() == Purchase.PurchaseState.PURCHASED && verifyPurchase(purchase)){
                    grantNbo();
                    Log.v("INAP: ", "InAppAdsRemoval.checkList " + nboSku + " granted ");
                    return;
                }
            }
        }

        revokeNbo();
        Log.v("INAP: ", "InAppAdsRemoval.checkList " + nboSku + " not found on list, nbo removed");
    }

    /**
     * Only the first entry whose e() equals adRemovalSku is considered. If it verifies, ads are
     * disabled. If it does not, ads are enabled and that purchase is consumed only when
     * shouldShowAds is false. With no matching entry, ads are re-enabled.
     */
    private void checkAdRemovalList(List<Purchase> purchases){

        for(Purchase purchase : purchases) {

            if(purchase != null && purchase.e().equals(adRemovalSku)){

                if(verifyPurchase(purchase)){
                    disableAds();
                    Log.v("INAP: ", "InAppAdsRemoval.checkList " + adRemovalSku + " restored ");
                }else{
                    // shouldShowAds also reads nboGranted, which checkNboList has just set. For
                    // example, with nbo granted and adsEnabled true, an unverified ad-removal
                    // entry still leads to enableAds and a consume.
                    if(!shouldShowAds()) {
                        enableAds();
                        billingManager.consumePurchase(purchase, new CheckListConsumeLogger(AdRemovalManager.this));
                    }
                }
                return;
            }
        }

        enableAds();
        Log.v("INAP: ", "InAppAdsRemoval.checkList " + adRemovalSku + " not found on list, ads re enabled");
    }

    /**
     * BillingManager calls this for each purchase in an OK update, before requesting its
     * acknowledgement; a null purchase or a null e() is only logged.
     */
    @Override
    public void onPurchaseUpdated(Purchase purchase) {

        if(purchase == null) {
            Log.v("INAP: ", "InAppAdsRemoval.purchaseUpdatedOK , purchase == null");
            return;
        }

        if (purchase.e() == null) {
            Log.v("INAP: ", "InAppAdsRemoval.purchaseUpdatedOK , getSku == null");
            return;
        }

        if (verifyPurchase(purchase)){
            Log.v("INAP: ", "InAppAdsRemoval.purchaseUpdatedOK verifyPurchase OK");

            // The ad is removed for any verified purchase, even one whose e() matches neither SKU;
            // in that case neither flag changes.
            if(activity != null)
                AdDisplay.removeAd(activity, adTarget);

            if(purchase.e().equals(adRemovalSku))
                disableAds();
            else if(purchase.e().equals(nboSku))
                grantNbo();

        }else{
            Log.v("INAP: ","InAppAdsRemoval.purchaseUpdatedOK verifyPurchase ERROR");
            // A purchase that fails verification is consumed and the ad is hidden; neither flag is
            // touched.
            billingManager.consumePurchase(purchase, new PurchaseConsumeLogger(AdRemovalManager.this));

            if(activity != null)
                AdDisplay.hideAd(activity, adTarget);
        }
    }

    /**
     * checkNboList must run first, because checkAdRemovalList consults shouldShowAds, which
     * depends on nboGranted.
     */
    private void processPurchases(List<Purchase> purchases) {
        checkNboList(purchases);
        checkAdRemovalList(purchases);
    }

    /**
     * BillingManager may pass a null list with ITEM_ALREADY_OWNED, hence the check; otherwise the
     * owned list is evaluated exactly as a restore would.
     */
    @Override
    public void onItemAlreadyOwned(List<Purchase> purchases) {
        if(purchases != null)
            processPurchases(purchases);
    }

    /**
     * BillingManager calls this when purchase finds b() false and restarts the connection instead
     * of launching a flow; the ad is loaded.
     */
    @Override
    public void onReconnecting() {
        AdDisplay.loadAd(activity, adTarget);
    }

    @Override
    public void onSetupFailed(int code) {

    }

    /**
     * Called when purchase finds no details for the SKU, for example before the details query has
     * answered; the ad is shown.
     */
    @Override
    public void onProductNotAvailable(String sku) {
        AdDisplay.showAd(activity, adTarget);
    }

    /**
     * Nothing is shown when no listener is set. USER_CANCELED selects the cancelled message; any
     * other code, including OK with a null list, selects the failure message. Exceptions from
     * AdDisplay are printed and not rethrown.
     */
    @Override
    public void onPurchaseError(int code, List<Purchase> purchases) {

        if(listener == null)
            return;

        try {
            if (code == BillingClient.BillingResponseCode.USER_CANCELED)
                AdDisplay.showPurchaseCancelled(activity, adTarget);
            else
                AdDisplay.showPurchaseFailed(activity, adTarget);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * BillingManager calls this before starting its SKU details query, so the restore works from
     * owned purchases alone.
     */
    @Override
    public void onSetupFinished() {
        restorePurchases();
    }

    @Override
    public void onReconnectLimitReached() {

    }
}
