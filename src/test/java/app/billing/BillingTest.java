/*
 * Robolectric tests of ad removal through in-app billing. They start MainActivity or build their
 * own AdRemovalManager, reach the private AdRemovalManager and BillingManager by reflection, and
 * feed purchase updates signed with a test RSA key. The assertions then check ad visibility, the
 * options menu, the marker file in the files directory, toasts and log lines. One test drives
 * BillingManager's reconnect counting through a recording callback, and one calls
 * SignatureVerifier directly with good, altered and unreadable inputs.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.torvetro.sudoku.R;
import com.torvetro.sudoku.activities.AdMobBannerActivity;
import com.torvetro.sudoku.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * Product id placed in every purchase JSON and the only product BillingManager is told about;
     * the reconnect test buys "not_sold" to fall outside it.
     */
    private static final String SKU = "remove_ads";
    /**
     * File name in the app's files directory; the tests treat its existence as ad removal being
     * kept across restarts.
     */
    private static final String MARKER = "com.example.picture_match.should_show_ads_file";
    /**
     * Generated lazily and reused, so the key in publicKey and the one in sign always belong to
     * the same pair and a signature from sign verifies against publicKey.
     */
    private static KeyPair keys;

    private static KeyPair keys() throws Exception {
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        }
        return keys;
    }

    private static String publicKey() throws Exception {
        // getEncoded on an RSA public key gives its X.509 form, which is base64-encoded here to
        // match the string a listener's getPublicKey returns.
        return Base64.getEncoder().encodeToString(keys().getPublic().getEncoded());
    }

    private static String sign(String data) throws Exception {
        // SignatureVerifier.verify must accept SHA1withRSA signatures, as the first assertion of
        // signatureVerifierAcceptsOnlyTheKeysOwnSignature checks.
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys().getPrivate());
        // The exact UTF-8 bytes of the JSON are signed, so changing one character, such as the
        // token t1 to t2, makes verification fail.
        signature.update(data.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static String json(String token) {
        // For example, json("t1") gives
        // {"productId":"remove_ads","purchaseToken":"t1","purchaseState":1}; the token is the only
        // part that varies.
        return "{\"productId\":\"" + SKU + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":1}";
    }

    private static Purchase signed(String token) throws Exception {
        // The signature covers the same text as the purchase JSON, so it verifies with the test
        // key.
        return new Purchase(json(token), sign(json(token)));
    }

    private static Purchase forged(String token) throws Exception {
        // The signature covers json("other") rather than the purchase's own JSON, so verification
        // fails even with the right key.
        return new Purchase(json(token), sign(json("other")));
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work the billing code posts there has
        // finished before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField only searches the class it is called on, so callers pass the declaring
        // class; gestorCompras is looked up on AdMobBannerActivity, not on MainActivity.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static BillingManager billingOf(AdRemovalManager manager) throws Exception {
        // Reads a private field by name, so renaming it in AdRemovalManager breaks every test that
        // calls this.
        return (BillingManager) field(manager, AdRemovalManager.class, "billingManager");
    }

    private static AdRemovalManager managerOf(MainActivity activity) throws Exception {
        return (AdRemovalManager) field(activity, AdMobBannerActivity.class, "gestorCompras");
    }

    /** Builds a fresh options menu through the activity's own onCreateOptionsMenu. */
    private static Menu optionsMenu(MainActivity activity) {
        // The PopupMenu supplies an empty Menu, so each call shows the menu exactly as
        // onCreateOptionsMenu builds it at that moment.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.toolbar)).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private static MainActivity startMain() {
        // setup() runs the whole lifecycle up to visible, and the idle that follows lets the
        // billing setup's posted work finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static boolean logged(String message) {
        // Only entries under the tag "INAP: ", trailing colon and space included, whose message
        // equals the given text are counted.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("INAP: "))
            if (item.msg.equals(message))
                return true;
        return false;
    }

    /** An AdsStateListener that only answers the test's own public key. */
    private static AdRemovalManager.AdsStateListener testKeyListener() throws Exception {
        // The key is computed once, outside the handler, so every getPublicKey call returns the
        // same string.
        String key = publicKey();
        return (AdRemovalManager.AdsStateListener) Proxy.newProxyInstance(BillingTest.class.getClassLoader(),
                new Class<?>[]{AdRemovalManager.AdsStateListener.class},
                (proxy, method, args) -> method.getName().equals("getPublicKey") ? key : null);
    }

    /**
     * With no purchase in place the screen offers removal everywhere; the test then expects
     * tapping remove_ads to start the flow and end on the failed-purchase toast with ads still
     * shown.
     */
    @Test
    public void mainScreenOffersAdRemovalAndThePurchaseEndsUnpaid() {
        MainActivity activity = startMain();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_ads).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mas_juegos).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
        assertNotNull(optionsMenu(activity).findItem(R.id.menu_main_remove_ads));
        assertNotNull(optionsMenu(activity).findItem(R.id.menu_main_mas_juegos));

        activity.findViewById(R.id.remove_ads).performClick();
        idle();

        // The log line proves the tap reached the launch of the purchase flow, which the toast
        // alone would not show.
        assertTrue(logged("purchase flow launched"));
        assertEquals(activity.getString(R.string.toast_compra_fallida), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.shouldShowAds());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_ads).getVisibility());
    }

    /**
     * The activity's own manager checks purchases with its own key, so a purchase signed with the
     * test key fails verification.
     */
    @Test
    public void unverifiedPurchaseIsConsumedAndAdsStay() throws Exception {
        MainActivity activity = startMain();

        // signed, but not with the app's key
        billingOf(managerOf(activity)).onPurchasesUpdated(
                new BillingResult(BillingClient.BillingResponseCode.OK), Collections.singletonList(signed("t1")));
        idle();

        // The test expects the rejected purchase to be consumed, and expects neither the marker
        // file nor hidden ads to follow.
        assertTrue(logged("InAppAdsRemoval.purchaseUpdatedOK Invalid purchase consumed"));
        assertTrue(activity.shouldShowAds());
        assertFalse(new File(activity.getFilesDir(), MARKER).exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_ads).getVisibility());
    }

    /**
     * The marker is created before the activity exists, so the first assertions show the state
     * read from the marker alone.
     */
    @Test
    public void adRemovalMarkerHidesAdsUntilTheStoreFindsNoPurchase() throws Exception {
        File marker = new File(RuntimeEnvironment.getApplication().getFilesDir(), MARKER);
        assertTrue(marker.createNewFile());

        // Unlike startMain there is no idle here, so the store query has not answered when the
        // assertions below run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();

        assertFalse(activity.shouldShowAds());
        assertEquals(View.GONE, activity.findViewById(R.id.remove_ads).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mas_juegos).getVisibility());
        assertNull(optionsMenu(activity).findItem(R.id.menu_main_remove_ads));

        // Lets the store query answer; finding no purchase is expected to bring ads back and
        // delete the marker.
        idle();

        assertTrue(activity.shouldShowAds());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_ads).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
        assertFalse(marker.exists());
    }

    /**
     * Uses a manager built with testKeyListener, so purchases signed with the test key verify; the
     * steps share one manager and run in order.
     */
    @Test
    public void purchasesCountOnlyWhenTheirSignatureVerifies() throws Exception {
        MainActivity activity = startMain();
        // The AdTarget names the banner view, which the assertions below expect to be hidden once
        // a purchase verifies.
        AdRemovalManager manager = new AdRemovalManager(activity, testKeyListener(), new AdDisplay.AdTarget(R.id.banner), SKU, null);
        idle();
        BillingManager billing = billingOf(manager);
        File marker = new File(activity.getFilesDir(), MARKER);

        // a verified purchase removes the ads and its banner, and is kept across restarts
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Collections.singletonList(signed("t1")));
        assertFalse(manager.shouldShowAds());
        assertTrue(marker.exists());
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());

        // an owned purchase that does not verify brings the ads back and is consumed
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), Collections.singletonList(forged("t2")));
        // Lets the posted consume and the ads update run before the state is checked.
        idle();
        assertTrue(manager.shouldShowAds());
        assertFalse(marker.exists());
        assertTrue(logged("InAppAdsRemoval.checkList Invalid purchase consumed"));

        // an owned purchase that verifies removes them again
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), Collections.singletonList(signed("t3")));
        assertFalse(manager.shouldShowAds());

        // cancelled and failed purchases tell the user apart
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertEquals(activity.getString(R.string.toast_compra_cancelada), ShadowToast.getTextOfLatestToast());
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), null);
        assertEquals(activity.getString(R.string.toast_compra_fallida), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The callback proxy records each callback's method name in call order, so the assertions
     * compare exact sequences.
     */
    @Test
    public void billingManagerReportsUnavailableProductsAndStopsReconnecting() throws Exception {
        MainActivity activity = startMain();
        List<String> calls = new ArrayList<>();
        BillingManager.BillingCallback callback = (BillingManager.BillingCallback) Proxy.newProxyInstance(
                BillingTest.class.getClassLoader(), new Class<?>[]{BillingManager.BillingCallback.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        BillingManager billing = new BillingManager(activity, Collections.singletonList(SKU), callback);

        // before the store answers, a purchase only reconnects
        billing.purchase(activity, SKU);
        assertEquals(Collections.singletonList("onReconnecting"), calls);
        idle();
        // Clearing after idle leaves only the callbacks caused by the next call.
        calls.clear();

        // A product outside the list given to the constructor is reported as unavailable.
        billing.purchase(activity, "not_sold");
        assertEquals(Collections.singletonList("onProductNotAvailable"), calls);

        // three disconnects reconnect, the fourth reports the limit
        calls.clear();
        // Four disconnects give exactly [onSetupFinished, onSetupFinished, onSetupFinished,
        // onReconnectLimitReached], which is what the frequency check and subList(3, size) check
        // together.
        for (int i = 0; i < 4; i++) {
            billing.onBillingServiceDisconnected();
            idle();
        }
        assertEquals(3, Collections.frequency(calls, "onSetupFinished"));
        assertEquals(Collections.singletonList("onReconnectLimitReached"), calls.subList(3, calls.size()));

        // a purchase by the user gives three reconnects again
        billing.disconnect();
        // A user purchase resets the reconnect count; calls is cleared after it, so only the
        // disconnect's callbacks remain to be checked.
        billing.purchase(activity, SKU);
        calls.clear();
        billing.onBillingServiceDisconnected();
        idle();
        assertFalse(calls.contains("onReconnectLimitReached"));
    }

    @Test
    public void signatureVerifierAcceptsOnlyTheKeysOwnSignature() throws Exception {
        String data = json("t1");
        assertTrue(SignatureVerifier.verify(publicKey(), data, sign(data)));
        assertFalse(SignatureVerifier.verify(publicKey(), data.replace("t1", "t2"), sign(data)));
        assertFalse(SignatureVerifier.verify(publicKey(), data, sign(json("t2"))));

        // One string is base64 that is not an encoded key, the other a valid key missing its first
        // eight characters; either a false result or an IOException counts as rejection.
        for (String badKey : new String[]{"bm90IGEga2V5", publicKey().substring(8)}) {
            try {
                assertFalse(SignatureVerifier.verify(badKey, data, sign(data)));
            } catch (IOException expected) {
                // a key that cannot be read may also fail this way
            }
        }
    }
}
