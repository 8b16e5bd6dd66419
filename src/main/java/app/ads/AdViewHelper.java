/*
 * Loads an ad into the given view, marking the device ID read from the given string resource as a
 * test device; a null view is ignored.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdViewHelper {

    public static void loadAd(AdView adView, int testDeviceTextResource){
        if(adView == null)
            return;

        AdRequest.Builder builder = new AdRequest.Builder();
        String testDeviceId = adView.getContext().getString(testDeviceTextResource);
        builder.addTestDevice(testDeviceId);
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
    }
}
