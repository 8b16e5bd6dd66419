package app.billing;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.torvetro.sudoku.R;

import app.ads.AdViewHelper;

/**
 * What AdRemovalManager does to the screen: it acts on the banner that AdTarget names, and tells
 * the user how a purchase ended. A screen without that banner is left as it is.
 */
public class AdDisplay {

    /**
     * Names the banner by its view id, so it can be handed over before the layout exists.
     */
    public static class AdTarget {

        final int bannerId;

        public AdTarget(int bannerId) {
            this.bannerId = bannerId;
        }
    }

    private static void setVisibility(Activity activity, AdTarget adTarget, int visibility) {
        View banner = activity.findViewById(adTarget.bannerId);
        if (banner != null)
            banner.setVisibility(visibility);
    }

    public static void removeAd(Activity activity, AdTarget adTarget) {
        setVisibility(activity, adTarget, View.GONE);
    }

    public static void hideAd(Activity activity, AdTarget adTarget) {
        setVisibility(activity, adTarget, View.INVISIBLE);
    }

    public static void showAd(Activity activity, AdTarget adTarget) {
        setVisibility(activity, adTarget, View.VISIBLE);
    }

    public static void loadAd(Activity activity, AdTarget adTarget) {
        AdViewHelper.loadAd((AdView) activity.findViewById(adTarget.bannerId), R.string.test_device_id);
    }

    public static void showPurchaseCancelled(Activity activity, AdTarget adTarget) {
        Toast.makeText(activity, R.string.toast_compra_cancelada, Toast.LENGTH_SHORT).show();
    }

    public static void showPurchaseFailed(Activity activity, AdTarget adTarget) {
        Toast.makeText(activity, R.string.toast_compra_fallida, Toast.LENGTH_SHORT).show();
    }
}
